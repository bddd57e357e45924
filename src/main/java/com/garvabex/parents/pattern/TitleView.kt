/*
 * A title bar that inflates its own layout as a full-width child, shows a left image and a title
 * read from XML attributes, and can take one extra view on its right side at runtime. The
 * constructor attaches the inflated layout first, which also builds the lazy child lookups, and
 * then applies the attributes. Clicks on the left image go through DealDoubleClickHelper. Clicks
 * on a right view run the caller's action and then report to HTAutoTrackHelper.
 */
package com.garvabex.parents.pattern

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.base.DealDoubleClickHelper
import com.garvabex.parents.base.LogUtils

class TitleView : FrameLayout {

    /**
     * Inflated without attaching (attachToRoot false) so the constructor can add it with its own
     * LayoutParams. The three child lookups below all read from this group.
     */
    private val viewTitle: ViewGroup by lazy {
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, false) as ViewGroup
    }

    private val titleView by lazy {
        viewTitle.findViewById<TextView>(R.id.tv_title)
    }

    private val leftView: ImageView by lazy {
        viewTitle.findViewById<ImageView>(R.id.iv_close)
    }

    private val lineView by lazy {
        viewTitle.findViewById<TextView>(R.id.v_bottom_line)
    }

    var rightView: View? = null
        private set


    /**
     * Only this two-argument constructor is declared, so the view needs an AttributeSet, as when
     * it is inflated from XML.
     */
    constructor(context: Context,attrs: AttributeSet):super(context,attrs){
        addView(viewTitle, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        initDefaultAttrs(context, attrs)
    }

    @SuppressLint("Recycle")
    private fun initDefaultAttrs(context: Context, attrs: AttributeSet){
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.title_view_customer_style)

        // getResourceId returns -1 when the attribute is absent. takeIf keeps only ids above 0, so
        // a missing attribute becomes null and the image falls back to close_arr.
        obtainStyledAttributes.getResourceId(R.styleable.title_view_customer_style_left_image_src, -1)
            .takeIf { it > 0 }
            .also {
                leftView.setImageResource(it?: R.mipmap.close_arr)
            }

        obtainStyledAttributes.getString(R.styleable.title_view_customer_style_title_content)
            .also {
                // A null or empty attribute sets an empty string, replacing any text the layout
                // had.
                titleView.text = if(it.isNullOrEmpty()) "" else it
            }

        // The TypedArray is recycled only after both attributes have been read.
        obtainStyledAttributes.recycle()
    }


    fun setViewTitle(content: String){
        // Empty content is ignored, so this cannot clear the title and the previous text stays.
        if (!TextUtils.isEmpty(content)) {
            titleView?.text = content
        }
    }

    /**
     * 设置右侧view的可见性
     */
    fun setRightViewInvisibility(visible: Int) {
        rightView?.visibility = visible
    }

    fun changeBottomLineState(isShow: Boolean){
        LogUtils.e("lineview $lineView")
        // true paints the line #f9f9f9 and false paints it #ffffff.
        lineView?.setBackgroundColor(Color.parseColor(if(isShow) "#f9f9f9" else "#ffffff"))
    }

    fun getBackView(): View = leftView

    fun setLeftViewClickListener(action: () -> Unit){
        DealDoubleClickHelper.click(leftView) {
            action()
        }
    }

    /**
     * 添加右侧view
     */
    fun addRightView(view: View, clickAction: () -> Unit, rightMargin: Int = 10) {
        // Only the latest view is kept. Calling this again adds another view, but
        // setRightViewInvisibility then affects only the newest one.
        rightView = view

        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        // The margin is given in dp, for example the default 10 at density 3 becomes 30 px.
        params.rightMargin = dp2px(rightMargin.toFloat())

        viewTitle.addView(view, params)

        // The caller's action runs before the click is tracked.
        view.setOnClickListener {
            clickAction()
            HTAutoTrackHelper.trackViewOnClick(it)
        }

    }

    //dp转px
    fun dp2px(dpValue: Float): Int {

        // Uses the system display density rather than the context's resources. For example, 10 dp
        // at density 2.75 gives 27.5 + 0.5, truncated to 28.
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }


}
