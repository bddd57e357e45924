package com.prinevia.popularscience.module.fragment

import java.io.IOException

/**
 * 保存文件
 */
internal object MycertificateFragmentDonwloadSaveImgSaveFileRunnableClosure : Runnable {
    override fun run() {
        try {
            // 保存文件
            mycertificate_Fragment.DonwloadSaveImg.saveFile(mycertificate_Fragment.DonwloadSaveImg.filePath)
            mycertificate_Fragment.DonwloadSaveImg.mSaveMessage = "图片保存成功！"
        } catch (e: IOException) {
            mycertificate_Fragment.DonwloadSaveImg.mSaveMessage = "图片保存失败！"
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mycertificate_Fragment.DonwloadSaveImg.messageHandler.sendMessage(mycertificate_Fragment.DonwloadSaveImg.messageHandler.obtainMessage())
    }

}
