/*
 * Chooses among ad platforms for one named placement and switches to another when one fails.
 * loadAD parses the remote show config into one ADBean per platform and collects them in
 * adBeanMap. One of the public next overloads then records the ad size and starts the chain: a
 * remaining platform is picked, its wrapper is built and loaded. Each wrapper's error callback
 * calls back into next with its own bean, so the failing platform is dropped and another is tried
 * until the map is empty. show and isFinishLoad read the current showADController, and destroy
 * releases the wrappers that were built.
 */
package com.core.corelibrary.ad_controller

import android.content.Context
import android.view.ViewGroup

import com.core.corelibrary.event_update.EventUpload
import com.core.corelibrary.utils.DebugLog
import com.core.corelibrary.utils.RandomUtils
import com.core.corelibrary.utils.isNetConnected

import java.util.LinkedHashMap

import org.json.JSONArray

open class ADManager(private val context: Context) {
    private var TAG = this.javaClass.simpleName
    private var viewGroup: ViewGroup? = null
    private lateinit var name: String
    /**
     * Each platform has one reusable bean. loadAD overwrites its fields in place, and next removes
     * it from adBeanMap by its platform string, so each platform sits in the map at most once.
     */
    private val gpADBean = ADBean()
    private val fbADBean = ADBean()
    private val batmobiADBean = ADBean()
    private val mobpowerADBean = ADBean()

    private lateinit var admobAD: AdmobAD
    private lateinit var facebookAD: FacebookAD
    private lateinit var batmobiAD: BatmobiAD
    private lateinit var mobPowerAD: MobPowerAD

    /**
     * Holds the platforms still to try, keyed by platform name. LinkedHashMap keeps config order,
     * and a repeated key replaces the value without moving it.
     */
    private var adBeanMap: MutableMap<String, ADBean> = LinkedHashMap()

    @JvmOverloads
    internal open fun loadAD(name: String, fbADType: Int, viewGroup: ViewGroup? = null): ADManager {
        TAG += " $name "
        // Only type 3 may be loaded without a container view
        if (fbADType != 3 && viewGroup == null)
            // Thrown before any field changes. For example, fbADType 3 with a null viewGroup
            // passes, while fbADType 1 with null throws.
            throw Exception("This type not allow NULL")
        this.viewGroup = viewGroup
        //判断是否允许显示
        if (!ADConfig.remoteAllowShow(name)) {
            DebugLog.e(TAG, "远程禁止展示广告")
            return this
        }
        if (!context.isNetConnected()) {
            DebugLog.e(TAG, "无网络连接")
            return this
        }

        // This is set only after both checks pass. The init methods read this lateinit field, but
        // they run only from next while adBeanMap is non-empty, and entries are added only after
        // this assignment.
        this.name = name

        // If the config string is not a JSON array, the org.json constructor throws JSONException
        // and nothing is added to the map.
        val array = JSONArray(ADConfig.getShowConfig(name, fbADType))
        val length = array.length()
        for (i in 0 until length) {
            val jsonObject = array.getJSONObject(i)
            DebugLog.d(TAG, "${jsonObject.optString("platform")}平台： ${jsonObject.toString()}")
            // Missing fields fall back to defaults. For example, {"platform":"admob","id":"x"}
            // gives id "x", showCount -1, reqCount -1, priority 0 and type "banner". A platform
            // string with no branch is skipped.
            when (jsonObject.optString("platform")) {
                "mobpower" -> {
                    mobpowerADBean.id = jsonObject.optString("id", "")
                    mobpowerADBean.showCount = jsonObject.optInt("showCount", -1)
                    mobpowerADBean.reqCount = jsonObject.optInt("reqCount", -1)
                    mobpowerADBean.priority = jsonObject.optInt("priority", 0)
                    mobpowerADBean.type = jsonObject.optString("type", "banner")
                    mobpowerADBean.platform = "mobpower"

                    adBeanMap["mobpower"] = mobpowerADBean

                }
                "batmobi" -> {
                    batmobiADBean.id = jsonObject.optString("id", "")
                    batmobiADBean.showCount = jsonObject.optInt("showCount", -1)
                    batmobiADBean.reqCount = jsonObject.optInt("reqCount", -1)
                    batmobiADBean.priority = jsonObject.optInt("priority", 0)
                    batmobiADBean.type = jsonObject.optString("type", "banner")
                    batmobiADBean.platform = "batmobi"

                    adBeanMap["batmobi"] = batmobiADBean

                }
                "admob" -> {
                    gpADBean.id = jsonObject.optString("id", "")
                    gpADBean.showCount = jsonObject.optInt("showCount", -1)
                    gpADBean.reqCount = jsonObject.optInt("reqCount", -1)
                    gpADBean.priority = jsonObject.optInt("priority", 0)
                    gpADBean.type = jsonObject.optString("type", "banner")
                    gpADBean.platform = "admob"

                    adBeanMap["admob"] = gpADBean

                }
                "facebook" -> {
                    fbADBean.id = jsonObject.optString("id", "")
                    fbADBean.showCount = jsonObject.optInt("showCount", -1)
                    fbADBean.reqCount = jsonObject.optInt("reqCount", -1)
                    fbADBean.priority = jsonObject.optInt("priority", 0)
                    fbADBean.type = jsonObject.optString("type", "banner")
                    fbADBean.platform = "facebook"

                    adBeanMap["facebook"] = fbADBean
                }
            }
        }
        return this
    }







    /**
     * Builds a fresh AdmobAD in place of any earlier one. show, click, close and loaded are passed
     * on to the caller's listener. error calls next(gpADBean) instead, so this platform is dropped
     * and the caller is not told about the failure.
     */
    private fun initAdmob(viewGroup: ViewGroup?): AdmobAD {
        admobAD = AdmobAD().init(name, viewGroup, gpADBean, context).setAdListener(object : ADListener {
            override fun show() {
                adListener?.show()
            }

            override fun click() {
                adListener?.click()
            }

            override fun close() {
                adListener?.close()
            }

            override fun error() {
                next(gpADBean)
            }

            override fun loaded() {
                adListener?.loaded()

            }
        })
        DebugLog.d(TAG, "load AdmobAD")
        return admobAD
    }


    /**
     * Same wiring as initAdmob, using batmobiADBean for the error step.
     */
    private fun initBatmobi(viewGroup: ViewGroup?): BatmobiAD {
        batmobiAD = BatmobiAD().init(name, viewGroup, batmobiADBean, context).setAdListener(object : ADListener {
            override fun show() {
                adListener?.show()
            }

            override fun click() {
                adListener?.click()
            }

            override fun close() {
                adListener?.close()
            }

            override fun error() {
                next(batmobiADBean)
            }

            override fun loaded() {
                adListener?.loaded()
            }
        })
        DebugLog.d(TAG, "load BatmobiAD")
        return batmobiAD
    }


    /**
     * Same wiring as initAdmob, using fbADBean for the error step.
     */
    private fun initFaceBook(viewGroup: ViewGroup?): FacebookAD {
        facebookAD = FacebookAD().init(name, viewGroup, fbADBean, context).setAdListener(object : ADListener {
            override fun show() {
                adListener?.show()
            }

            override fun click() {
                adListener?.click()
            }

            override fun close() {
                adListener?.close()
            }

            override fun error() {
                next(fbADBean)
            }

            override fun loaded() {
                adListener?.loaded()
            }
        })
        DebugLog.d(TAG, "load FaceBookAD")
        return facebookAD
    }


    /**
     * Same wiring as initAdmob, using mobpowerADBean for the error step.
     */
    private fun initMobPower(viewGroup: ViewGroup?): MobPowerAD {
        mobPowerAD = MobPowerAD().init(name, viewGroup, mobpowerADBean, context).setAdListener(object : ADListener {
            override fun show() {
                adListener?.show()
            }

            override fun click() {
                adListener?.click()
            }

            override fun close() {
                adListener?.close()
            }

            override fun error() {
                next(mobpowerADBean)
            }

            override fun loaded() {
                DebugLog.d(TAG, "loaded MobPowerAD")
                adListener?.loaded()
            }
        })
        DebugLog.d(TAG, "load MobPowerAD")
        return mobPowerAD
    }

    /**
     * The callbacks read this field when they fire, so a listener set after the wrappers were
     * built still receives later events.
     */
    private var adListener: ADListener? = null

    fun setAdListener(adListener: ADListener): ADManager {
        this.adListener = adListener
        return this
    }

    /**
     * A null adBean removes nothing, which is how the public overloads start the chain. When no
     * platform is left, the controller is cleared and nothing is loaded.
     */
    private fun next(adBean: ADBean?) {
        adBean?.let { adBeanMap.remove(it.platform) }
        if (adBeanMap.isEmpty()) {
            showADController = null
            return
        }
        // RandomUtils picks the key. A key with no branch below sets the controller to null.
        val name = RandomUtils.random(adBeanMap)
        DebugLog.d(TAG, "Next $name")

        showADController = when (name) {
            "mobpower" -> {
                initMobPower(viewGroup)
            }
            "batmobi" -> {
                initBatmobi(viewGroup)
            }
            "admob" -> {
                initAdmob(viewGroup)
            }
            "facebook" -> {
                initFaceBook(viewGroup)
            }
            else -> {
                DebugLog.d(TAG, "轮询完成，无剩余广告平台")
                null
            }
        }
        // height stays -1 until the three-argument overload sets it. For example, next(null, 320,
        // 50) calls setSize(320, 50), while next(null, 2) on a fresh manager calls setSize(2).
        // After a width and height have been set, the adSize overload still uses them.
        if (height == -1){
            showADController?.setSize(adSize)
        }else {
            showADController?.setSize(width, height)
        }
        showADController?.load()
    }

    /**
     * This is the only place the caller's error() fires. It fires when no controller is left or
     * the current one has not finished loading. In the second case a "not_ready" event is uploaded
     * with that platform's id and name.
     */
    open fun show(): Boolean {
        if (showADController == null) {
            adListener?.error()
            return false
        } else if (!showADController!!.isLoaded()) {
            adListener?.error()
            when (showADController) {
                is FacebookAD ->
                    EventUpload.adEvent(context, (showADController as FacebookAD).id, "not_ready", "facebook")
                is AdmobAD ->
                    EventUpload.adEvent(context, (showADController as AdmobAD).id, "not_ready", "admob")
                is BatmobiAD ->
                    EventUpload.adEvent(context, (showADController as BatmobiAD).id, "not_ready", "batmobi")
                is MobPowerAD ->
                    EventUpload.adEvent(context, (showADController as MobPowerAD).id, "not_ready", "mobpower")
            }
            return false
        }
        showADController!!.show()
        return true
    }

    private var showADController: ADController? = null
    private var adSize = 0
    /**
     * Public entry point. It stores the single size value, then runs the selection above.
     */
    fun next(adBean: ADBean?, adSize: Int) {
        this.adSize = adSize
        next(adBean)
    }

    private var width = 0
    private var height=-1
    /**
     * Public entry point. It stores width and height, and height then decides which setSize form
     * is used.
     */
    fun next(adBean: ADBean?, width: Int, height: Int){
        this.width = width
        this.height = height
        next(adBean)
    }

    /**
     * Also returns true when the chain has run out of platforms or never started. So true does not
     * promise an ad; show's return value tells whether one was displayed.
     */
    fun isFinishLoad(): Boolean {
        return if (showADController == null) {
            true
        } else {
            showADController!!.isLoaded()
        }
    }



    /**
     * The isInitialized checks skip platforms that were never tried, because reading an unassigned
     * lateinit field would throw.
     */
    fun destroy() {
        showADController?.destroy()
        if (::admobAD.isInitialized)
            admobAD.destroy()
        if (::facebookAD.isInitialized)
            facebookAD.destroy()
        if (::batmobiAD.isInitialized)
            batmobiAD.destroy()
        if (::mobPowerAD.isInitialized)
            mobPowerAD.destroy()

    }

}
