/*
 * Shows scanned Wi-Fi entries in a RecyclerView list that mixes title rows with tappable network
 * rows. getItemViewType maps each entry's isTitle flag to a view type. onCreateViewHolder uses
 * that type to pick the holder, and onBindViewHolder fills the holder with the SSID. submitList
 * replaces the whole backing list and redraws every row. Taps on network rows go to onItemClick,
 * which the owner sets.
 */
package app.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickHelper
import com.zennora.pelrario.assistant.databinding.ItemListWifiBinding
import com.zennora.pelrario.assistant.databinding.ItemWifiTitleBinding
import wifi.scan.WifiInfo

class WifiListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position in every callback; change it only through submitList so the
     * adapter is notified.
     */
    val items: ArrayList<WifiInfo> = ArrayList()

    /**
     * While this is null, taps on network rows do nothing.
     */
    var onItemClick: ((WifiInfo) -> Unit)? = null

    override fun getItemCount(): Int = items.count()

    override fun getItemViewType(position: Int): Int {
        // 0 marks a title row and 1 a network row; onCreateViewHolder relies on these same two
        // values.
        return if (items[position].isTitle) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is WifiItemViewHolder) {
            holder.binding.name.text = item.ssid
            // A fresh listener is set on each bind so a click reports the item now at this
            // position, not one from a recycled row.
            holder.binding.root.setOnClickListener(object : ClickHelper.SingleClickListener() {
                override fun onSingleClick(v: View) {
                    v as LinearLayout
                    onItemClick?.invoke(item)
                }
            })
        } else if (holder is WifiTitleViewHolder) {
            // Title rows show their ssid as the heading text.
            holder.binding.root.text = item.ssid
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) WifiTitleViewHolder(parent) else WifiItemViewHolder(parent)
    }

    fun submitList(list: List<WifiInfo>) {
        items.clear()
        items.addAll(list)
        // Every row is rebound, since no per-item changes are computed.
        notifyDataSetChanged()
    }

    class WifiItemViewHolder(val binding: ItemListWifiBinding) :
        RecyclerView.ViewHolder(binding.root) {
        constructor(parent: ViewGroup) : this(
            ItemListWifiBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    class WifiTitleViewHolder(val binding: ItemWifiTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        constructor(parent: ViewGroup) : this(
            ItemWifiTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
