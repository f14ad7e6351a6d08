/*
 * Packs two different click handlers into one View.OnClickListener, chosen by kind. Each
 * constructor fixes kind and places its arguments in shared slots typed Any or View. onClick casts
 * those slots back and forwards them, plus the clicked view, to onChannelTileClick or
 * onInputConfirmClick. The casts in onClick must match what each constructor stored, or a
 * ClassCastException is thrown at click time.
 */
package com.briberen.app.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.briberen.app.data.AppChannel
import kotlin.jvm.internal.o_2
import kotlin.jvm.internal.q_2

/** 对话框两种点击共用的监听器：kind 0 为渠道格子，kind 1 为输入确认按钮。 */
class DialogClickListener : View.OnClickListener {
    @JvmField val kind: Int
    @JvmField val stateRef: q_2
    /**
     * This slot and labelOrRef, channelOrView, container and viewOrRef hold different types
     * depending on kind. Only the constructor that ran determines what they contain.
     */
    @JvmField val inputOrRef: Any
    @JvmField val labelOrRef: Any
    @JvmField val button: AppCompatButton
    @JvmField val channelOrView: Any
    @JvmField val context: Context
    @JvmField val container: View
    @JvmField val viewOrRef: Any

    /**
     * kind 1: channelOrView holds the hint TextView, container holds first, and viewOrRef holds
     * second.
     */
    constructor(
        stateRef: q_2,
        input: EditText,
        label: TextView,
        button: AppCompatButton,
        hint: TextView,
        context: Context,
        first: TextView,
        second: TextView
    ) {
        kind = 1
        this.stateRef = stateRef
        this.inputOrRef = input
        this.labelOrRef = label
        this.button = button
        this.channelOrView = hint
        this.context = context
        this.container = first
        this.viewOrRef = second
    }

    /**
     * kind 0: channelOrView holds the AppChannel, container holds the grid, and inputOrRef,
     * labelOrRef and viewOrRef hold the extra references.
     */
    constructor(
        stateRef: q_2,
        channel: AppChannel,
        grid: GridLayout,
        selectedRef: q_2,
        context: Context,
        otherRef: q_2,
        indexRef: o_2,
        button: AppCompatButton
    ) {
        kind = 0
        this.stateRef = stateRef
        this.channelOrView = channel
        this.container = grid
        this.inputOrRef = selectedRef
        this.context = context
        this.labelOrRef = otherRef
        this.viewOrRef = indexRef
        this.button = button
    }

    override fun onClick(view: View) {
        // Only 0 selects the tile branch; every other kind value falls through to the input
        // branch.
        when (kind) {
            0 -> onChannelTileClick(
                stateRef, channelOrView as AppChannel, container as GridLayout, inputOrRef as q_2, context,
                labelOrRef as q_2, viewOrRef as o_2, button, view
            )
            else -> onInputConfirmClick(
                stateRef, inputOrRef as EditText, labelOrRef as TextView, button, channelOrView as TextView,
                context, container as TextView, viewOrRef as TextView, view
            )
        }
    }
}
