/*
 * Shows an ordering screen whose text is built from four string resources with two colored runs,
 * and whose three tappable layouts each try to open a specific app by package name. A tap goes
 * through onClick to launchApp, which looks up that package's launcher activity and starts it.
 * When the package is missing or has no launcher entry, launchApp falls back to openMarket, which
 * asks the system to show the store page for that package. The view binding is created on first
 * access in onCreate and reused afterwards.
 */
package com.eltavo.ringtone.ui.mine

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ixvirex.ringtone.R
import app.binding.OrderBinding
import kotlin.LazyThreadSafetyMode

class OrderActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Calls the generated binding class's static bind or inflate through reflection. The first
     * access comes from setContentView in onCreate, when the content frame has no child yet, so
     * the inflate branch runs then. NONE skips locking, so this must only be touched from the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // 已设置内容视图时绑定现有视图，否则直接加载布局
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (childAt != null) {
            OrderBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, childAt) as OrderBinding
        } else {
            OrderBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as OrderBinding
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * 获取一个SpannedString对象
     */
    private fun buildOrderText(): SpannedString {
        val ssb = SpannableStringBuilder()
        ssb.append(resources.getString(R.string.order_text_1))

        val orderTextColor = resources.getColor(R.color.order_text_color)

        // Each colored run gets its own span object, because calling setSpan again with the same
        // object moves it instead of adding a second one. Example: if order_text_1 is 10 chars and
        // order_text_2 is 6, this span covers 10 to 16.
        val orderTextColor1 = ForegroundColorSpan(orderTextColor)
        var start = ssb.length
        ssb.append(resources.getString(R.string.order_text_2))
        var end = ssb.length
        ssb.setSpan(orderTextColor1, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        ssb.append(resources.getString(R.string.order_text_3))


        val orderTextColor2 = ForegroundColorSpan(resources.getColor(R.color.order_text_color))
        start = ssb.length
        ssb.append(resources.getString(R.string.order_text_4))
        end = ssb.length
        ssb.setSpan(orderTextColor2, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(ssb)
    }

    private fun openMarket(pkg: String) {
        try {
            // Any exception, such as no app being able to handle the market scheme, is dropped, so
            // the tap then does nothing.
            startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("market://details?id=${pkg}")),
            )
        } catch (ex: Exception) {
        }
    }

    private fun launchApp(pkg: String) {
        try {
            // getPackageInfo throws when the package is not installed, and next() throws on an
            // empty launcher list; both land in the catch and open the store page instead.
            val pi = packageManager.getPackageInfo(pkg, 0)
            val resMgr: Intent = Intent(Intent.ACTION_MAIN, null)
            resMgr.addCategory(Intent.CATEGORY_LAUNCHER)
            resMgr.setPackage(pi.packageName)
            val apps: List<ResolveInfo> = packageManager.queryIntentActivities(resMgr, 0)

            apps.iterator().next()?.let {
                val pkg = it.activityInfo.packageName
                val cls = it.activityInfo.name
                val startIntent = Intent(Intent.ACTION_MAIN).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK,
                )
                    .setComponent(ComponentName(pkg, cls))
                startActivity(startIntent)
            }

        } catch (ex: Exception) {
            openMarket(pkg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        binding.toolbar.setNavigationOnClickListener(::onBackClicked)
        binding.textView.text = buildOrderText()
        binding.mobileLayout.setOnClickListener(this)
        binding.unicomLayout.setOnClickListener(this)
        binding.telecomLayout.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mobile_layout -> launchApp("com.greenpoint.android.mc10086.activity")//启动中国移动
            R.id.unicom_layout -> launchApp("com.sinovatech.unicom.ui")//启动中国联通
            R.id.telecom_layout -> launchApp("com.ct.client")//启动中国电信
            else -> throw IllegalStateException("Type of property ${v.id} is not supported")
        }
    }
}
