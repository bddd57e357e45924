/*
 * Hosts a content view plus swappable loading, network-error, failure and empty-data views inside
 * one frame. The default state views are inflated once from layout attributes, and initStateView
 * can then add the content and replace any of them. Each call to refreshView runs hideAllStateView
 * first, which detaches every state view and hides the content. It then attaches or reveals only
 * the view for the requested state. Content is only shown after initStateView has run, because
 * nothing else assigns it.
 */
package com.garvabex.parents.pattern

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garvabex.parents.base.LogUtils
import com.garvabex.parents.common.util.ToastUtil
import com.garvabex.parents.widget.loading.CircularRingLoading

class LoadStateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private val TAG = LoadStateLayout::class.java.simpleName
        const val STATE_LOADING = 1
        const val STATE_LOAD_SUCCESS = 2
        const val STATE_LOAD_NET_ERROR = 3
        const val STATE_LOAD_FAILS = 4
        const val STATE_LOAD_NULL_DATA = 5
    }

    private var contentView: View? = null

    private var loadingView: View? = null
    private var netErrorView: View? = null
    private var loadFailureView: View? = null
    private var nullDataView: View? = null

    init {
        // Gives the layout an id when XML did not set one.
        if (id == View.NO_ID) {
            id = R.id.loading_layout_id
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadStateLayout, 0, 0)
        try {
            // Each attribute falls back to a built-in layout, so all four state views exist even
            // without XML attributes.
            val loadingViewId = typedArray.getResourceId(R.styleable.LoadStateLayout_loadingViewDrawable, R.layout.view_loading)
            val netErrorViewId = typedArray.getResourceId(R.styleable.LoadStateLayout_netErrorViewDrawable, R.layout.view_net_error)
            val loadFailureViewId = typedArray.getResourceId(R.styleable.LoadStateLayout_loadFailureViewDrawable, R.layout.bg_load_error_default_view)
            val nullDataViewId = typedArray.getResourceId(R.styleable.LoadStateLayout_nullDataViewDrawable, R.layout.bg_nodata_default_view)
            loadingView = LayoutInflater.from(context).inflate(loadingViewId, null, true)
            netErrorView = LayoutInflater.from(context).inflate(netErrorViewId, null, true)
            loadFailureView = LayoutInflater.from(context).inflate(loadFailureViewId, null, true)
            nullDataView = LayoutInflater.from(context).inflate(nullDataViewId, null, true)
        } catch (exception : Exception){
            exception.printStackTrace()
        }
        typedArray.recycle()
    }

    /**
     * Adds the content view on every call, so calling this twice leaves two content views in the
     * frame. The loading view is always replaced, by default with a fresh view_loading inflation.
     */
    fun initStateView(viewResourceId: Int,
                      loadView: View = inflate(context, R.layout.view_loading, null),
                      errView: View? = null,
                      failView: View? = null,
                      nullView: View? = null) {
        this.contentView = inflate(context, viewResourceId, null)
        addView(contentView)
        this.loadingView = loadView
        errView?.let {
            netErrorView = it
        }
        failView?.let {
            loadFailureView = it
        }
        nullView?.let {
            nullDataView = it
        }
    }

    @JvmOverloads
    fun refreshView(state: Int, onClickAction: () -> Unit = {}) {
        when (state) {
            STATE_LOADING -> {
                showLoading()
            }
            STATE_LOAD_SUCCESS -> showContentView()
            STATE_LOAD_NET_ERROR -> showNetErrorMessage(onClickAction)
            STATE_LOAD_NULL_DATA -> showNullDataMessage()
            STATE_LOAD_FAILS -> showLoadFailureMessage(onClickAction)
            else -> {
                Log.d(TAG, "state error")
            }
        }
    }

    private fun showContentView() {
        hideAllStateView()
        // contentView is null until initStateView runs.
        if (null != contentView) {
            contentView?.visibility = View.VISIBLE
        } else {
            Log.d(TAG, "Please init loadingView first")
        }
    }

    private fun showLoading() {
        hideAllStateView()
        // hideAllStateView has just detached this view, so adding it again does not hit an
        // already-has-a-parent error. The loading layout must contain a CircularRingLoading with
        // id circular_view, or the cast fails.
        loadingView?.run {
            addView(this)
            (this.findViewById<View>(R.id.circular_view) as CircularRingLoading).startAnim()
        } ?: run {
            Log.d(TAG, "Please init loadingView first")
        }
    }

    private fun showNetErrorMessage(onClickAction: () -> Unit = {}) {
        hideAllStateView()
        netErrorView?.run {
            // Replaces any earlier listener, so only the latest onClickAction runs. A tap shows a
            // toast before running it.
            this.setOnClickListener {
                ToastUtil.showToast("\u7f51\u7edc\u8fde\u63a5\u65ad\u5f00,\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001")
                onClickAction()
            }
            addView(this)
        } ?: LogUtils.e(TAG, "Please init netErrorView first")
    }

    private fun showNullDataMessage() {
        hideAllStateView()
        nullDataView?.run {
            addView(nullDataView)
        } ?: Log.d(TAG, "Please init nullDataView first")
    }

    private fun showLoadFailureMessage(onClickAction: () -> Unit = {}) {
        hideAllStateView()
        loadFailureView?.run {
            // Only the latest onClickAction is kept; no toast is shown here.
            this.setOnClickListener { onClickAction() }
            addView(this)
        } ?: Log.d(TAG, "Please init loadFailureView first")
    }

    /**
     * Removing a view that is not attached does nothing, so this runs safely whatever the current
     * state is. The content stays attached and only goes INVISIBLE, which keeps its layout space.
     */
    private fun hideAllStateView() {
        loadingView?.run {
            (this.findViewById<View>(R.id.circular_view) as CircularRingLoading).stopAnim()
            removeView(this)
        }
        netErrorView?.let {
            removeView(it)
        }
        loadFailureView?.let {
            removeView(it)
        }
        nullDataView?.let {
            removeView(it)
        }
        contentView?.let {
            it.visibility = View.INVISIBLE
        }

    }
}
