package com.garvabex.parents.net.bean.request

/**
 * 提交作品 请求Bean
 */
data class HomeworksRequest(
    var type:Int = 0,//	int	作品类型（0：作业、1：可拓展作业、2：频道作品）
    var status: String = "DRAFT",//	作品提交状态 DRAFT 草稿，SUBMIT 真提交
    var userId: Int,//		用户ID
    var url: String,	//	H5作品地址链接
    var courseId: Int,	//		课程ID
    var unitId: Int,//		课次ID
    var projectId: Int,//		作品ID
    var subjectId: Int,//		课程类型ID 0: 体验试学课; 1: 正式付费课;
    var unitSequence: Int,//		课次序号
    var courseLevel: Int,//			课程等级
    var courseName: String,//			课程名称
    var unitName: String,//			课次名称
    var classId: Int,//		班级ID
    var projectName: String,//	作品名称
    var projectType: Int = 1,//作品类型　projectType=0表示上传动画作品 projectType=1表示上传python作品
    var keyboardType: String = "NONE",//是否使用键盘  NONE 不使用键盘， REQUIRE 必须使用键盘， UNLIMIT 不限
    var projectVideoRecord: Int,//1 视频录制，0 非视频录制
    var language: String//ch：中文，en：英文
)
