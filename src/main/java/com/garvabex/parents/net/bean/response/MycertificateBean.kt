/*
 * Names a list of certificate items as its own ArrayList subclass; every override only calls the
 * ArrayList version, so it behaves as a plain list.
 */
package com.garvabex.parents.net.bean.response

class MycertificateBean : ArrayList<MycertificateBeanItem>() {
    override val size: Int
        get() = super.size
    override fun contains(element: MycertificateBeanItem): Boolean  = super.contains(element)

    override fun indexOf(element: MycertificateBeanItem): Int = super.indexOf(element)

    override fun lastIndexOf(element: MycertificateBeanItem): Int = super.lastIndexOf(element)

    override fun remove(element: MycertificateBeanItem): Boolean = super.remove(element)

    /**
     * Throws when index is outside 0 until size.
     */
    override fun removeAt(index: Int): MycertificateBeanItem = super.removeAt(index)
}
