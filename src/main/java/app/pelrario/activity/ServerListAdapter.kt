/*
 * RecyclerView adapter listing the servers from ServerConfig.loadServers and showing a flag and
 * name per row. It highlights the row equal to ServerConfig.selectedServer and gives each row a
 * ServerItemClickListener that passes picks to onItemClick.
 */
package app.pelrario.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.vpn.IpConfig
import app.vpn.ServerConfig
import com.zennora.pelrario.assistant.databinding.ItemServerBinding

class ServerListAdapter(val onItemClick: (IpConfig) -> Unit) :
    RecyclerView.Adapter<ServerListAdapter.ServerViewHolder>() {

    /**
     * Loaded on first access and cached for the adapter's lifetime.
     */
    private val items by lazy { ServerConfig.loadServers() }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        return ServerViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        val item = items[position]
        holder.binding.flag.setImageResource(item.flagResource)
        holder.binding.name.text = item.name
        // Selection is read at bind time, so the highlight changes only when rows are rebound.
        holder.binding.background.isSelected = item == ServerConfig.selectedServer
        holder.binding.root.setOnClickListener(ServerItemClickListener(item, this))
    }

    class ServerViewHolder private constructor(val binding: ItemServerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        constructor(parent: ViewGroup) :
                this(ItemServerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
