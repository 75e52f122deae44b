/*
 * Lazily created singleton wrapping one JoyAd and one JoyBannerAd bound to the activity given on
 * the first GetInstance call. ShowBannerAd records the wanted position, then on the UI thread
 * initializes the banner on first use or after a position change, and shows it. DestroyAd tears
 * down both ad objects and clears the singleton, so the next GetInstance builds a fresh instance
 * with a new activity.
 */
package com.ixteria.calvetro;

import android.app.Activity;

import com.garsario.adunion.JoyAd;
import com.garsario.adunion.JoyBannerAd;
import com.garsario.adunion.JoyBannerAdPosition;

public class AdunionIns {

	// Adunion related definition
	private static AdunionIns mInstanceAdunion = null;
	private JoyAd mAd = null;
	private Activity mAdAct = null;

	// AG部分定义
	private boolean mIsBannerInited = false;

	private JoyBannerAd mBanner = null;
	private boolean mIsAdInit = false;
	private JoyBannerAdPosition mShowPosition = JoyBannerAdPosition.POS_LEFT_TOP;
	/**
	 * Set when ShowBannerAd receives a position different from the current one, which forces the
	 * UI-thread task to call initBannerAd again before showing.
	 */
	private boolean mInitBanner = false;

	// 构造函数
	private AdunionIns(Activity act) {
		// A new instance always starts with mIsAdInit false, so this block runs once per
		// construction.
		if (!mIsAdInit) {
			mIsAdInit = true;
			if (mAd == null) {
				mAd = new JoyAd();
			}
			mAdAct = act;
			mAd.initAd(mAdAct);

			if (mBanner == null) {
				mBanner = new JoyBannerAd();
			}
		}

	}

	/**
	 * 得到InstanceAdunion对象
	 * 
	 * @param act
	 *            当前Activity对象
	 * @return InstanceAdunion单例对象
	 */
	public static AdunionIns GetInstance(Activity act) {
		// Only the first call's activity is used; later calls return the existing instance until
		// DestroyAd clears it.
		if (mInstanceAdunion == null) {
			mInstanceAdunion = new AdunionIns(act);
		}
		return mInstanceAdunion;
	}

	public void InitAds() {
	}

	/**
	 * 显示AGEE Banner广告
	 */
	public void ShowBannerAd(final JoyBannerAdPosition pos) {

		if (!mShowPosition.equals(pos)) {
			mInitBanner = true;
		}

		mShowPosition = pos;

		// The task reads mShowPosition and the flags when it runs, so a later ShowBannerAd call
		// made before that can change which position gets used.
		mAdAct.runOnUiThread(new Runnable() {
			public void run() {
				if (mBanner != null && ((!mIsBannerInited) || mInitBanner)) {
					mBanner.initBannerAd(mAdAct, mShowPosition);
					mIsBannerInited = true;
					mInitBanner = false;
				}
				if (mBanner != null && mInstanceAdunion != null) {
					mBanner.showBannerAd();
				}
			}
		});
	}

	/**
	 * 关闭AGEE Banner广告
	 */
	public void CloseBannerAd() {
		if (mBanner != null && mInstanceAdunion != null) {
			mBanner.closeBannerAd();
		}
	}

	/**
	 * 调用Adunion广告
	 */
	public void ShowAds(String adpoint) {
		if (mInstanceAdunion != null && mAd != null) {
			mAd.showAd(adpoint);
		}
	}

	/**
	 * 调用Adunion广告接口，要在OnResume中调用
	 */
	public void ResumeAd() {
		if (mInstanceAdunion != null && mAd != null) {
			mAd.resumeAd(mAdAct);
		}
	}

	/**
	 * 销毁Adunion广告数据
	 */
	public void DestroyAd() {
		if (mInstanceAdunion != null && mAd != null) {
			mAd.destroyAd();
		}
		if (mInstanceAdunion != null && mBanner != null) {
			mBanner.destroyBannerAd();
		}

		mInstanceAdunion = null;
		mAdAct = null;

		// AG参数
		mIsBannerInited = false;


		mShowPosition = JoyBannerAdPosition.POS_LEFT_TOP;
		mBanner = null;
		mAd = null;
		mIsAdInit = false;

	}

	/**
	 * 检测当前渠道是否支持广告显示
	 * 
	 * @return true：广告可以正常显示； false:当前渠道不支持广告的显示，需要将取消广告的显示
	 */
	public boolean haveSupportAd() {
		// Creates a bare JoyAd without calling initAd if none exists, for example after DestroyAd.
		if (mAd == null) {
			mAd = new JoyAd();
		}
		return mAd.haveSupportAd();
	}

	/**
	 * 获得Adunion广告的切换时间间隔
	 * 
	 * @return 广告切换时间间隔
	 */
	public int getSwitchTime() {
		if (mAd == null) {
			mAd = new JoyAd();
		}
		return mAd.getSwitchTime();
	}

}
