/*
 * Keeps the List<IpConfig> element type at runtime so Gson can deserialize the list.
 */
package app.vpn

import com.google.gson.reflect.TypeToken

class IpConfigListType : TypeToken<List<IpConfig>>() {

}
