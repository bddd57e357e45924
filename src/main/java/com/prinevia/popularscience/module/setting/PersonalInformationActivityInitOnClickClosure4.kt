package com.prinevia.popularscience.module.setting

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.garvabex.data_track.aspect.HTAutoTrackHelper
import com.garvabex.parents.base.user.UserManager
import com.prinevia.popularscience.R

//点击更新年级
internal class PersonalInformationActivityInitOnClickClosure4(val activity: Personal_informationActivity, val token: String?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val list: MutableList<String> = ArrayList()
        list.add("一年级")
        list.add("二年级")
        list.add("三年级")
        list.add("四年级")
        list.add("五年级")
        list.add("六年级")
        list.add("七年级")
        list.add("八年级")
        list.add("九年级")


        //条件选择器
        val pvOptions = OptionsPickerBuilder(activity,
            OnOptionsSelectListener { options1, option2, options3, v ->


                val pl_sexx = activity.findViewById<TextView>(R.id.plin_msex)
                val plinsex = pl_sexx.text.toString()
                val plin_mclass = activity.findViewById<TextView>(R.id.plin_mclass)
                plin_mclass.text = list[options1]
                var grade = list[options1]
                activity.gradecount = options1 + 1

                if (plinsex == "男") {
                    if (grade == "一年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            1,
                            token!!
                        )
                    } else if (grade == "二年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            2,
                            token!!
                        )
                    } else if (grade == "三年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            3,
                            token!!
                        )
                    } else if (grade == "四年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            4,
                            token!!
                        )
                    } else if (grade == "五年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            5,
                            token!!
                        )
                    } else if (grade == "六年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            6,
                            token!!
                        )
                    } else if (grade == "七年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            7,
                            token!!
                        )
                    } else if (grade == "八年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            8,
                            token!!
                        )
                    } else if (grade == "九年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            1,
                            9,
                            token!!
                        )
                    }
                } else {
                    if (grade == "一年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            1,
                            token!!
                        )
                    } else if (grade == "二年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            2,
                            token!!
                        )
                    } else if (grade == "三年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            3,
                            token!!
                        )
                    } else if (grade == "四年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            4,
                            token!!
                        )
                    } else if (grade == "五年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            5,
                            token!!
                        )
                    } else if (grade == "六年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            6,
                            token!!
                        )
                    } else if (grade == "七年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            7,
                            token!!
                        )
                    } else if (grade == "八年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            8,
                            token!!
                        )
                    } else if (grade == "九年级") {
                        activity.mPresenter.getUpdatainformation(
                            UserManager.instance.userId,
                            activity.name!!,
                            2,
                            9,
                            token!!
                        )
                    }
                }
            })
            .setCancelColor(activity.resources.getColor(R.color.color_ACACAC))
            .setSubmitColor(activity.resources.getColor(R.color.color_FF8134))
            .setTitleColor(Color.CYAN)
            .setSelectOptions(0)
            .setOutSideCancelable(false)
            .build<String>()
        pvOptions.setPicker(list)
        pvOptions.show()
        HTAutoTrackHelper.trackViewOnClick(v)
    }
}
