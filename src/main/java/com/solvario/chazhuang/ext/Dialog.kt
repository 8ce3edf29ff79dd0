/*
 * Builds and shows the app's modal dialogs: privacy consent, a purchase prompt, a praise request,
 * and the success or failure result of a batch code search. Each function inflates its layout,
 * either directly or through view binding, and builds the dialog with DialogBuilder at a fixed
 * fraction of the screen width. It then wires click handlers and calls show. Every dialog turns
 * off back-press cancelling and outside-touch dismissal, so its own buttons are the only way to
 * close it. Whether a callback runs before or after dismissal differs from function to function.
 */
package com.solvario.chazhuang.ext

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.basic.core.builder.DialogBuilder
import cn.basic.core.ktx.dp2px
import cn.basic.core.ktx.view.click
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit

import com.solvario.chazhuang.AppLifecycle
import com.solvario.chazhuang.R
import com.solvario.chazhuang.databinding.DialogSearchFailedBinding
import com.solvario.chazhuang.databinding.DialogSearchSuccessBinding
import com.solvario.chazhuang.databinding.LayoutToPraiseBinding
import com.solvario.chazhuang.feature.dialog.FeedbackDialog
import com.solvario.chazhuang.model.BatchCodeResult
import com.solvario.chazhuang.model.Brand
import com.solvario.chazhuang.util.load
import com.noober.background.view.BLButton

import org.joda.time.DateTime

/**
 * Declining dismisses the dialog and calls AppLifecycle.finishAll. Accepting runs ok first and
 * only then dismisses, so ok still runs while the dialog is showing.
 */
fun showPrivateAgreement(context: Context, ok: () -> Unit) {

    val view =
        LayoutInflater.from(context).inflate(R.layout.layout_privage_agreement, null, false)

    val dialog =
        DialogBuilder.get(context).setWidth(0.86f)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .build(view)

    // Clickable span for the terms link. It opens the URL through the latest activity and does
    // nothing when latestActivity returns null. A negative request code means no result comes
    // back.
    val userAgreement = SpecialClickableUnit(view.findViewById(R.id.message)) { _, _ ->
        AppLifecycle.latestActivity()?.startActivityForResult(
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://app.example/terms-of-use/")
            },
            -1
        )
    }
    // The colour and text set here are what the span shows once it is appended to the message
    // below.
    userAgreement.normalTextColor = ContextCompat.getColor(context, R.color.red)
    userAgreement.text = "《用户协议》"

    // Same pattern as the terms span, but pointing at the privacy policy URL.
    val privacyPolicy = SpecialClickableUnit(view.findViewById(R.id.message)) { _, _ ->
        AppLifecycle.latestActivity()?.startActivityForResult(
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://app.example/privacy-policy/")
            },
            -1
        )
    }
    privacyPolicy.normalTextColor = ContextCompat.getColor(context, R.color.red)
    privacyPolicy.text = "《隐私协议》"

    // Both clickable units were built with this same message TextView, which is the view that
    // receives the built span text.
    view.findViewById<TextView>(R.id.message).text = SimplifySpanBuild()
        .append("请你务必审慎阅读、充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：" +
                "为了更好地向你提供服务，我们需要手机你的设备标识、操作日志等信息用于分析、优化应用性能。\n" +
                "\t\t.你可阅读").append(userAgreement).append("和")
        .append(privacyPolicy)
        .append("。" +
                " 如果你同意，请点击下面同意按钮开始接受我们的服务").build()

    // The app name fills two placeholders in first_permissions, so it is passed as both format
    // arguments.
    val permissionsString =
        context.getString(R.string.app_name).let {
            context.getString(R.string.first_permissions, it, it)
        }

    view.findViewById<TextView>(R.id.permissions).text = permissionsString

    view.findViewById<TextView>(R.id.btCancel).click {
        dialog.dismiss()
        AppLifecycle.finishAll()
    }

    view.findViewById<TextView>(R.id.btConfirm).click {
        ok()
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * count is the only format argument of tolock_alert. The purchase button runs ok before
 * dismissing, while the close icon only dismisses and never calls ok.
 */
fun showPurchaseDialog(context: Context, count: Int, ok: () -> Unit = {}) {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_purchase, null, false)
    val dialog = DialogBuilder.get(context)
        .setWidth(0.82f)
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .build(view)

    view.findViewById<ImageView>(R.id.ivClose).click {
        dialog.dismiss()
    }

    view.findViewById<BLButton>(R.id.btPurchase).click {
        ok()
        dialog.dismiss()
    }

    view.findViewById<TextView>(R.id.tvContent).text = context.getString(
        R.string.tolock_alert,
        count
    )
    dialog.show()
}


/**
 * days fills the title placeholder and keyWords fills the message placeholder. The praise button
 * dismisses first and then calls confirm.
 */
fun showToPraiseDialog(
    context: Context,
    days: Int,
    keyWords: String,
    confirm: () -> Unit = {}
) {
    LayoutToPraiseBinding.inflate(LayoutInflater.from(context)).run {

        val dialog = DialogBuilder.get(context)
            .setWidth(0.82f)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .build(root)

        ivClose.click {
            dialog.dismiss()
        }
        tvTitle.text = context.getString(R.string.to_praise_title, days)
        tvContent.text = context.getString(R.string.to_praise_message, keyWords)

        btPraise.click {
            dialog.dismiss()
            confirm()
        }
        dialog.show()
    }
}


/**
 * Fills the success view from brand and item. The logo is loaded with corners rounded to 6dp,
 * converted to pixels.
 */
fun showSearchSuccess(
    context: Context,
    brand: Brand,
    item: BatchCodeResult,
    addCallBack: (Dialog) -> Unit = {}
) {
    DialogSearchSuccessBinding.inflate(LayoutInflater.from(context)).run {
        val dialog =
            DialogBuilder.get(context).setWidth(0.85f).setCanceledOnTouchOutside(false).setCancelable(false)
                .build(root)
        tvName.text = brand.name
        ivLogo.load(
            brand.logo,
            roundDp = context.dp2px(6f)
        )
        tvBatchNum.text = "批号：${item.batchCode}"
        // manufactureDate and shelfDate are parsed by Joda's DateTime.parse and reformatted as
        // year-month-day. A string that parse cannot read throws, so the dialog is never shown.
        tvCreateDate.text =
            DateTime.parse(item.manufactureDate).toString("yyyy-MM-dd")
        tvShelfLife.text = "${item.shelfMonthCount} 个月"
        tvExpired.text = DateTime.parse(item.shelfDate).toString("yyyy-MM-dd")
        // Dismisses this dialog before opening the feedback dialog, so the two are never on screen
        // together.
        tvFeedBack.click {
            dialog.dismiss()
            FeedbackDialog.show(context)
        }
        // addCallBack receives the dialog only after it has already been dismissed.
        tvAdd.click {
            dialog.dismiss()
            addCallBack(dialog)
        }
        ivClose.click {
            dialog.dismiss()
        }
        dialog.show()
    }
}

/**
 * Failure result: the feedback link dismisses the dialog and then opens FeedbackDialog, and the
 * close icon only dismisses it.
 */
fun showSearchFailed(
    context: Context,
    tryAgain: (Dialog) -> Unit = {}
) {
    DialogSearchFailedBinding.inflate(LayoutInflater.from(context)).run {
        val dialog =
            DialogBuilder.get(context).setWidth(0.85f)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .build(root)
        tvFeedBack.click {
            dialog.dismiss()
            FeedbackDialog.show(context)
        }
        ivClose.click {
            dialog.dismiss()
        }
        dialog.show()
    }
}
