/*
 * Supplies operator names, licence URLs and clickable agreement text for the one-key login screen.
 * Operator types 1, 2 and 3 select the mobile, unicom and telecom entries, and any other type
 * gives an empty name and URL. buildClickableText links the n-th 《…》 title in a text to the n-th
 * entry of a URL list, such as the one getAgreementUrls returns.
 */
package app.login.agreement

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.StringProperty
import com.duowan.live.R
import com.duowan.live.login.LoginConstants
import login.util.WebViewLauncher
import com.dallevex.hybrid.framework.ui.utils.ColorHelper

/**
 * 一键登录协议的UrlProperty和逻辑的辅助类
 */
object LoginAgreementHelper {

    /**
     * Licence URL for operator type 1, read through get() in getLicenceUrl.
     */
    val chinaMobileLicenceUrl = StringProperty(
        "https://wap.cmpassport.com/resources/html/contract.html",
        "zsChinaMobileLicenceUrl"
    )

    val chinaUnionLicenceUrl = StringProperty("https://wap.cmpassport.com/uni-access/contactCu.html", "zsChinaUnionLicenceUrl")
    val chinaTelecomLicenceUrl =
        StringProperty("https://e.189.cn/sdk/agreement/detail.do?hidetop=true", "zsChinaTeleconLicenceUrl")

    @JvmStatic
    fun getOperatorName(ctx: Context, operatorType: Int): String {
        return when (operatorType) {
            1 -> {
                ctx.getString(R.string.hyzs_login_one_key_china_mobile)
            }

            2 -> {
                ctx.getString(R.string.hyzs_login_one_key_china_unicom)
            }

            3 -> {
                ctx.getString(R.string.hyzs_login_one_key_china_telecom)
            }

            else -> ""
        }
    }

    @JvmStatic
    fun getOperatorLabel(ctx: Context, operatorType: Int): String {
        // Formats the operator name into the bracketed mobile label; an unknown type passes an
        // empty name.
        return ctx.getString(R.string.hyzs_login_one_key_mobile_brackets, getOperatorName(ctx, operatorType))
    }

    @JvmStatic
    fun getLicenceUrl(operatorType: Int): String {
        return when (operatorType) {
            1 -> {
                chinaMobileLicenceUrl.get()
            }

            2 -> {
                chinaUnionLicenceUrl.get()
            }

            3 -> {
                chinaTelecomLicenceUrl.get()
            }

            else -> ""
        }
    }

    @JvmStatic
    fun buildClickableText(originalText: String, urlList: List<String>, activity: FragmentActivity): SpannableStringBuilder {
        // The pattern is non-greedy, so each 《…》 title matches on its own instead of one match
        // running from the first 《 to the last 》.
        val regex = "《.+?》"
        val regexMatches = regex.toRegex().findAll(originalText)
        val newText = SpannableStringBuilder()
        var previousEndIndex = 0

        regexMatches.forEachIndexed { index, matchResult ->
            if (index >= urlList.size) return@forEachIndexed
            val matchedText = matchResult.value
            // Searching from previousEndIndex finds this occurrence and not an earlier identical
            // one. For example, text with two 《A》 titles gets the second one's position on the
            // second pass.
            val startIndex = originalText.indexOf(matchedText, previousEndIndex)
            val endIndex = startIndex + matchedText.length

            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Each span captures its own index, so clicking the second title opens
                    // urlList[1].
                    val url = urlList[index]
                    WebViewLauncher.openWebView(activity, "",url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ColorHelper.getColor(ArkValue.gContext, R.color.hyzs_color_blue_7AA3D9)
                    ds.isUnderlineText = false //是否显示下划线
                }
            }
            val spannable = SpannableString(matchedText)
            spannable.setSpan(clickableSpan, 0, matchedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Copies the plain text between the previous title and this one before appending the
            // linked title.
            newText.append(originalText.substring(previousEndIndex, startIndex))
            newText.append(spannable)

            previousEndIndex = endIndex
        }

        // Appends whatever follows the last linked title, or the whole text when nothing matched.
        newText.append(originalText.substring(previousEndIndex))

        return newText
    }

    @JvmStatic
    fun getAgreementUrls(operatorType: Int): List<String> {
        val urlList = ArrayList<String>()
        urlList.add("https://app-agreements.example/13587/mobile/index.html")
        urlList.add(LoginConstants.URL_APP_PRIVACY_AGREEMENT)

        // The operator licence is added third, and only for known operator types, so the list has
        // two or three entries.
        val protUrl = getLicenceUrl(operatorType)
        if (protUrl.isNotEmpty()) {
            urlList.add(protUrl)
        }
        return urlList
    }


}
