package com.youth.banner.listener;

/** Stand-in for the 1.x youth Banner's click listener (no registry serves that version). */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
