/*
 * Fills a ScreenVideoPlayerActivity's chapter field from the "chapter" serializable extra of its
 * intent, after looking up the router's SerializationService; inject only accepts that activity
 * type, since the cast throws otherwise.
 */
package com.prinevia.popularscience.module.videoplayer

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.garvabex.parents.net.bean.response.ChapterInfo

class `ScreenVideoPlayerActivity$$ARouter$$Autowired` : ISyringe {

	private var serializationService: SerializationService? = null

	override fun inject(target: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

		val substitute = target as ScreenVideoPlayerActivity

		// A missing extra leaves chapter null rather than failing.
		substitute.chapter = substitute.intent.getSerializableExtra("chapter") as ChapterInfo?

	}
}
