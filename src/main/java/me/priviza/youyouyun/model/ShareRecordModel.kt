/*
 * Holds five mutable, nullable strings describing a shared object; each defaults to empty.
 */
package me.priviza.youyouyun.model

data class ShareRecordModel(
        var actionTo:String? = "",
        var objId:String? = "",
        var objTitle:String? = "",
        var objUrl: String? = "",
        var objLogo:String? = ""
)
