/*
 * Forwards a bottom-sheet button click, with the six values captured at construction, to
 * onSheetActionClick, passing the clicked view last.
 */
package com.briberen.app.ui

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.b_2
import kotlin.jvm.internal.o_2
import kotlin.jvm.internal.q_2
import z2.p_2

/** 底部抽屉按钮的点击监听器。 */
class SheetClickListener(
    @JvmField val stateRef: q_2,
    @JvmField val valueRef: o_2,
    @JvmField val resultRef: q_2,
    @JvmField val context: Context,
    @JvmField val sheet: b_2,
    @JvmField val item: p_2
) : View.OnClickListener {

    override fun onClick(view: View) {
        onSheetActionClick(stateRef, valueRef, resultRef, context, sheet, item, view)
    }
}
