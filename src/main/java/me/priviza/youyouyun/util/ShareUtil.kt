/*
 * Presents a bottom sheet of share targets and hands content to the chosen ShareSDK platform. It
 * also handles WeChat login, WeChat mini program cards, share logging and opening links in other
 * apps. shareMain builds a grid from the parallel types, names and icons arrays. A tap fills
 * Platform.ShareParams according to the share type, can shorten the URL through ShortLinkUtils,
 * then shares through platform(), whose listener calls upRecord on success to post a
 * ShareRecordModel. The single instance keeps shareTitle and shareUrl between these steps.
 */
package me.priviza.youyouyun.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.favorite.WechatFavorite
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.alibaba.fastjson.JSON
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import me.priviza.youyouyun.R
import me.priviza.youyouyun.api.share.Share
import me.priviza.youyouyun.base.BaseViewHolder
import me.priviza.youyouyun.base.CommonAdapter
import me.priviza.youyouyun.model.Response
import me.priviza.youyouyun.model.ShareRecordModel
import me.priviza.youyouyun.network.NetManager
import me.priviza.youyouyun.rxjava.RxSchedulersHelper
import me.priviza.youyouyun.rxjava.RxSubscriber

class ShareUtil {

    /**
     * Set only when shareMain receives a non-empty title and not cleared in this class, so a later
     * call without a title reuses the previous one.
     */
    private var shareTitle: String? = null
    /**
     * Built on each tap in shareMain, read by the shortening and share steps, and set back to null
     * once the share has been handed to the platform.
     */
    private var shareUrl: String? = null

    private constructor()

    /**
     * Construction is private, so the object held here, reached through instance, is the only
     * ShareUtil and every caller shares its fields.
     */
    private object Singleton {
        val INSTANCE = ShareUtil()
    }

    /**
     * Parallel arrays in which index i of types, names and icons describes one grid cell.
     * shareMain indexes names and icons by types.indices, so the three must keep the same length
     * and order.
     */
    private val types = arrayOf(QQ.NAME, Wechat.NAME,
            WechatMoments.NAME, WechatFavorite.NAME, QZone.NAME)
    private val names = arrayOf("QQ\u597d\u53cb", "\u5fae\u4fe1\u597d\u53cb", "\u5fae\u4fe1\u670b\u53cb\u5708",
            "\u5fae\u4fe1\u6536\u85cf", "QQ\u7a7a\u95f4")
    private val icons = arrayOf(R.drawable.icon_share_qq, R.drawable.icon_share_wechat
            , R.drawable.icon_share_wxmoment, R.drawable.icon_share_wxfav, R.drawable.icon_share_qzone)

    /**
     * Starts WeChat authorization through ShareSDK, first dropping any valid session so the user
     * is asked again. The listener is installed before authorize() because the result only arrives
     * through it.
     */
    fun weiXinAuthorize(activity: Activity, authCallBack: AuthCallBack) {
        val weChat = ShareSDK.getPlatform(Wechat.NAME)
        if (weChat != null) {
            // If the account is already authorized, it is logged out first and then authorized
            // again below.
            if (weChat.isAuthValid) {
                weChat.removeAccount(true)  // 已授权时注销
            }
            weChat.platformActionListener = object : PlatformActionListener {
                override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
                    // The token fields are read on the UI thread, so onSuccess runs there too.
                    // onCancel and onError below are called on whatever thread ShareSDK uses.
                    activity.runOnUiThread(object : Runnable {
                        override fun run() {
                            platform?.apply {
                                val db = this.db
                                val obj = db.exportData()
                                val jsonObject = JSON.parseObject(obj)
                                val accessToken = jsonObject.getString("token")
                                val openId = jsonObject.getString("openid")
                                // The callback fires only when the exported platform data has both
                                // a non-empty token and openid. Otherwise, or when platform is
                                // null, no callback is made at all.
                                if (!accessToken.isNullOrEmpty() && !openId.isNullOrEmpty()) {
                                    authCallBack.onSuccess(this, db.userName,
                                            db.userIcon, accessToken, openId)

                                }
                            }

                        }
                    })
                }

                override fun onCancel(platform: Platform?, action: Int) {
                    authCallBack.onCancel(platform)
                }

                override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                    authCallBack.onError(platform, throwable)
                }
            }
            weChat.SSOSetting(true)
            weChat.authorize()// 会自动显示一个授权页面
            weChat.showUser(null)
        } else {
            println("++=aa")
        }

    }

    /**
     * Receives the outcome of weiXinAuthorize. onSuccess carries the name and icon from the
     * platform database plus the token and openid parsed from its exported JSON.
     */
    interface AuthCallBack {
        fun onCancel(platform: Platform?)
        fun onSuccess(platform: Platform?, name: String, icon: String, token: String, openId: String)
        fun onError(platform: Platform?, throwable: Throwable?)
    }

    /**
     * Sends a WeChat mini program card directly through the WeChat open SDK, without ShareSDK.
     * counterId and salesId become query parameters of the mini program path, e.g. 12 and 3 give
     * /modules/counter/index?counterId=12&salesId=3.
     */
    fun shareToMP(context: Context, title: String, content: String, url: String, counterId: String, salesId: String, icon: Bitmap?) {
        //  创建小程序对象
        val miniProgramObj = WXMiniProgramObject().apply {
            webpageUrl = url // 兼容低版本的网页链接
            userName = "MINI_PROGRAM_ID_PLACEHOLDER"     // 小程序的原始ID
            path = "/modules/counter/index?counterId=$counterId&salesId=$salesId"
        }

        //  创建多媒体(小程序)消息对象
        val msg = WXMediaMessage(miniProgramObj).apply {
            this.title = title
            description = content
            // With a null bitmap the card is sent without a thumbnail.
            icon?.apply {
                setThumbImage(this)
            }
        }

        // 创建请求对象
        val req = SendMessageToWX.Req().apply {
            transaction = buildTransaction("webpage")
            message = msg
            scene = SendMessageToWX.Req.WXSceneSession // 目前支持会话
        }

        // 发送请求
        val wxapi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true)
        wxapi.sendReq(req)
    }

    /**
     * Makes a transaction tag from the type plus the current time in milliseconds, e.g. "webpage"
     * at 123 ms gives "webpage123". An empty type gives just "123".
     */
    private fun buildTransaction(type: String): String {
        return if (type.isEmpty()) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Which optional arguments matter depends on shareType: TYPE_WEB uses desc, url and imageUrl,
     * and TYPE_LOCAL_IMAGE uses imagePath and url. TYPE_NETWORK_IMAGE uses imageUrl, and
     * TYPE_QRCODE needs a non-null qrCode because it is dereferenced with !!.
     */
    fun shareMain(context: Context, shareType: String, title: String? = null, desc: String? = null, url: String? = null,
                  imageUrl: String? = null, imagePath: String? = null, qrCode: String? = null) {
        val dialog = Dialog(context, R.style.BottomDialog)
        dialog.setCanceledOnTouchOutside(true)
        val v = RecyclerView(context)
        v.setBackgroundResource(android.R.color.white)
        v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val adapter = ShareAdapter()
        // Four columns for five targets gives one full row and a single cell on a second row.
        v.layoutManager = GridLayoutManager(context, 4)
        v.adapter = adapter
        val data = mutableListOf<ShareItem>()
        for (idx in types.indices) {
            data.add(ShareItem(types[idx], names[idx], icons[idx]))
        }
        adapter.setData(data)
        adapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val shareItem = adapter.data[position]
                val type = shareItem.type

                // A fresh ShareParams is made for each tap, so fields from an earlier tap never
                // carry over. shareTitle and shareUrl, by contrast, live on the singleton.
                val params = Platform.ShareParams()

                if (!title.isNullOrEmpty())
                    shareTitle = title

                when (shareType) {
                    TYPE_WEB -> {
                        // 網頁響應分享
                        params.shareType = Platform.SHARE_WEBPAGE
                        // 標題
                        if (!title.isNullOrEmpty())
                            params.title = title
                        // 內容
                        if (!desc.isNullOrEmpty())
                            params.text = desc
                        // 圖片
                        if (!imageUrl.isNullOrEmpty())
                            params.imageUrl = imageUrl
                        // 分享地址
                        if (!url.isNullOrEmpty())
                            // Tags the link with the chosen platform, app code and app version,
                            // joining with & when a query already exists. For example,
                            // a.com/p?id=5 becomes
                            // a.com/p?id=5&pf=<type>&appCode=hdyx&versionName=<version>, while
                            // a.com/p gets ?pf= instead.
                            shareUrl = "$url${if (url!!.contains("?")) "&pf=" else "?pf="}$type&appCode=hdyx&versionName=${UIHelper.getAppVersion()}"
                        params.url = shareUrl
                        params.titleUrl = shareUrl
                        params.siteUrl = shareUrl
                    }

                    TYPE_LOCAL_IMAGE -> {
                        // 本地圖片分享
                        params.shareType = Platform.SHARE_IMAGE
                        // 本地图片的绝对路径
                        params.imagePath = imagePath
                        // 分享地址
                        if (!url.isNullOrEmpty())
                            // For a local image the tagged URL is not put into params. It reaches
                            // only platform() and, through it, the share record.
                            shareUrl = "$url${if (url!!.contains("?")) "&pf=" else "?pf="}$type&appCode=hdyx&versionName=${UIHelper.getAppVersion()}"
                    }

                    TYPE_NETWORK_IMAGE -> {
                        // 網絡圖片分享
                        params.shareType = Platform.SHARE_IMAGE
                        if (!imageUrl.isNullOrEmpty()) {
                            params.imageUrl = imageUrl
                        }
                    }
                    TYPE_QRCODE -> {
                        // 二维码分享
                        params.shareType = Platform.SHARE_IMAGE
                        // The QR content gets the same pf, appCode and versionName tagging as web
                        // links. The QR image itself is generated later, in the shortening
                        // callback.
                        shareUrl = "$qrCode${if (qrCode!!.contains("?")) "&pf=" else "?pf="}$type&appCode=hdyx&versionName=${UIHelper.getAppVersion()}"
                    }
                }

                val needsShortLink = shareType != TYPE_LOCAL_IMAGE && !shareUrl.isNullOrEmpty() && shareUrl!!.toLowerCase().startsWith("http") && shareUrl!!.length > 20

                if (needsShortLink) {
                    // 缩短链接
                    ShortLinkUtils.genShortLink(context, shareUrl, object : ShortLinkUtils.OnGenListener {
                        // The share is sent only from here, so the dialog stays open until
                        // shortening has answered.
                        override fun onSuccess(shortUrl: String?) {
                            if (shareType == TYPE_QRCODE) {
                                // 二维码分享
                                val file = QrcodeUtils.genQrcodeFile("share", shortUrl)
                                params.imagePath = file.absolutePath
                            }
                            Log.i(ShareUtil::class.java.simpleName, JSON.toJSONString(params))
                            platform(type, shareTitle, imageUrl, shareUrl).share(params)
                            // Cleared only after platform() has received the value for its success
                            // listener, so the next tap starts without the previous URL.
                            shareUrl = null
                            dialog.dismiss()
                        }

                        override fun onError() {
                            // On failure the full URL goes through the success path, so the share
                            // still happens. For TYPE_QRCODE the QR code then encodes the full
                            // URL.
                            onSuccess(shareUrl)
                        }
                    })
                } else {
                    Log.i(ShareUtil::class.java.simpleName, JSON.toJSONString(params))
                    platform(type, shareTitle, imageUrl, shareUrl).share(params)
                    shareUrl = null
                    dialog.dismiss()
                }
            }
        })

        dialog.setContentView(v)
        // The window is set up after setContentView so the sheet spans the screen width, sits at
        // the bottom and uses the PopupAnimation style.
        val window = dialog.window
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        window.setWindowAnimations(R.style.PopupAnimation)
        dialog.show()
    }

    /**
     * Looks up the ShareSDK platform by name and replaces its listener. The title, image and URL
     * passed in are used only to build the record of a completed share.
     */
    fun platform(type: String, title: String?, imageUrl: String?, url: String?): Platform {
        //创造平台对象
        val plat = ShareSDK.getPlatform(type)
        // 設定分享事件監聽
        plat.platformActionListener = object : PlatformActionListener {
            // Only a completed share is posted to the server; cancel and error just show a toast.
            override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
                UIHelper.showToast("\u5206\u4eab\u6210\u529f")
                upRecord(type, title, imageUrl, url)
            }

            override fun onCancel(platform: Platform?, action: Int) {
                UIHelper.showToast("\u5df2\u53d6\u6d88\u5206\u4eab")
            }

            override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
                UIHelper.showToast("\u5206\u4eab\u5931\u8d25")
            }

        }
        return plat
    }

    /**
     * Fills a ShareRecordModel from the non-empty arguments and posts it. The object id is the
     * first non-empty query parameter among id, pid, productId, masterId, comId, companyId, sn and
     * combProId, or an empty string. For example, ?pid=3&id=7 gives objId 7 because id is checked
     * first.
     */
    fun upRecord(type: String?, title: String?, imageUrl: String?, url: String?) {
        val model = ShareRecordModel()

        if (!title.isNullOrEmpty())
            model.objTitle = title
        if (!imageUrl.isNullOrEmpty())
            model.objLogo = imageUrl
        if (!type.isNullOrEmpty())
            model.actionTo = type
        if (!url.isNullOrEmpty())
            model.objUrl = url
        // The id is read from model.objUrl, which keeps the model's default when url was null or
        // empty.
        val uri = Uri.parse(model.objUrl)
        if (!uri.getQueryParameter("id").isNullOrEmpty())
            model.objId = uri.getQueryParameter("id")
        else if (!uri.getQueryParameter("pid").isNullOrEmpty())
            model.objId = uri.getQueryParameter("pid")
        else if (!uri.getQueryParameter("productId").isNullOrEmpty())
            model.objId = uri.getQueryParameter("productId")
        else if (!uri.getQueryParameter("masterId").isNullOrEmpty())
            model.objId = uri.getQueryParameter("masterId")
        else if (!uri.getQueryParameter("comId").isNullOrEmpty())
            model.objId = uri.getQueryParameter("comId")
        else if (!uri.getQueryParameter("companyId").isNullOrEmpty())
            model.objId = uri.getQueryParameter("companyId")
        else if (!uri.getQueryParameter("sn").isNullOrEmpty())
            model.objId = uri.getQueryParameter("sn")
        else if (!uri.getQueryParameter("combProId").isNullOrEmpty())
            model.objId = uri.getQueryParameter("combProId")
        else model.objId = ""

        Log.i(ShareUtil::class.java.simpleName, JSON.toJSONString(model))
        // The request runs on the IO scheduler with results delivered on the main thread. Both
        // outcomes are ignored, so a failed upload shows nothing.
        NetManager.create(Share::class.java)
                .up(model)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(object :
                        RxSubscriber<Response<String>>(false, false) {
                    override fun _onNext(commonModel: Response<String>) {
                    }

                    override fun _onError() {
                    }
                })
    }

    /**
     * Opens url in another app through a chooser that lists every activity handling ACTION_VIEW
     * for it, except those whose package name contains one of the names below. The first remaining
     * intent becomes the chooser target and the rest go into EXTRA_INITIAL_INTENTS, so each app
     * appears once. If none remain, nothing is started.
     */
    fun openUrl(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        val u = Uri.parse(url)
        intent.data = u
        val resolveInfoList = activity.packageManager.queryIntentActivities(intent, 0)
        if (resolveInfoList.isNotEmpty()) {
            val intents = ArrayList<Intent>()
            for (info in resolveInfoList) {
                val pkgName = info.activityInfo.packageName
                //排除以下应用
                if (pkgName.contains("tech.unizone.shaungkuai.guangdian") ||
                        pkgName.contains("tech.unizone.shaungkuai.zjyx") ||
                        pkgName.contains("me.shaungkuai.youyouyun")) {
                    continue
                }
                val itemIntent = Intent(Intent.ACTION_VIEW)
                itemIntent.data = u
                itemIntent.setPackage(pkgName)
                intents.add(itemIntent)
            }
            if (intents.size != 0) {
                val chooserIntent = Intent.createChooser(intents.removeAt(0), "\u8bf7\u4f60\u9009\u62e9\u4ee5\u4e0b\u5e94\u7528\u6253\u5f00")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
                activity.startActivity(chooserIntent)
            }
        }
    }

    interface ShareListener {
        /**
         * 分享链接
         */
        fun shareLink(context: Context, title: String?, desc: String?, url: String?, imageUrl: String?)

        /**
         * 分享二维码
         */
        fun shareQrCode(context: Context, title: String?, desc: String?, imageUrl: String?, qrCode: String?)

        /**
         * 分享海报
         */
        fun sharePoster(context: Context, title: String?, url: String?)

        /**
         * 分享短链接
         */
        fun shareShortLink(context: Context, url: String?)
    }

    /**
     * Gives empty bodies for all four callbacks, so a subclass overrides only the ones it needs.
     */
    open class ShareListenerAdapter : ShareListener {
        /**
         * 分享链接
         */
        override fun shareLink(context: Context, title: String?, desc: String?, url: String?, imageUrl: String?) {
        }

        /**
         * 分享二维码
         */
        override fun shareQrCode(context: Context, title: String?, desc: String?, imageUrl: String?, qrCode: String?) {
        }

        /**
         * 分享海报
         */
        override fun sharePoster(context: Context, title: String?, url: String?) {
        }

        /**
         * 分享短链接
         */
        override fun shareShortLink(context: Context, url: String?) {
        }
    }

    /**
     * One grid cell: the ShareSDK platform name later passed to platform(), the label shown, and
     * the drawable resource id.
     */
    data class ShareItem(var type: String, var name: String, var icon: Int)

    /**
     * Binds each item's icon and label into dialog_share_item. Clicks come through the
     * CommonAdapter listener that shareMain sets.
     */
    private class ShareAdapter : CommonAdapter<ShareItem>() {
        override fun getItemLayout(): Int {
            return R.layout.dialog_share_item
        }

        override fun convert(holder: BaseViewHolder, shareItem: ShareItem, position: Int) {
            holder.setImage(R.id.icon, shareItem.icon)
                    .setText(R.id.name, shareItem.name)
        }
    }

    companion object {

        /**
         * shareMain compares shareType against these strings. Any other value leaves ShareParams
         * without a share type and adds no URL tagging.
         */
        val TYPE_WEB = "TYPE_WEB"                       // 網頁響應分享
        val TYPE_LOCAL_IMAGE = "TYPE_LOCAL_IMAGE"       // 本地圖片分享
        val TYPE_NETWORK_IMAGE = "TYPE_NETWORK_IMAGE"   // 網絡圖片分享
        val TYPE_QRCODE = "TYPE_QRCODE"                 // 二维码分享

        val instance: ShareUtil
            get() = Singleton.INSTANCE
    }
}
