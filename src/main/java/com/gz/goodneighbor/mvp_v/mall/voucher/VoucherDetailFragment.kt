/*
 * Shows one mall voucher's details. The fragment receives a voucher id through its arguments and
 * asks the injected presenter for that voucher when lazy loading runs. It fills its views when the
 * presenter calls back showDetail with a GoodDetailInfo. That bean is kept in mVoucherDetailBean
 * so the share button can pass its share fields to ShareActivity and the buy button can pass the
 * bean and its attr to AffirmOrderActivity. initInject supplies the presenter and initPresenter
 * attaches this view to it, so the lazyLoadData request depends on both having run.
 */
package com.gz.goodneighbor.mvp_v.mall.voucher

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectFragment
import com.gz.goodneighbor.mvp_m.adapter.jifenshangcheng.voucher.RvVoucherExplainAdapter
import com.gz.goodneighbor.mvp_m.bean.mall.GoodDetailInfo
import com.gz.goodneighbor.mvp_m.bean.mall.voucher.VoucherExplainBean
import com.gz.goodneighbor.mvp_m.constant.Constants
import com.gz.goodneighbor.mvp_m.constant.QuestionConstants
import com.gz.goodneighbor.mvp_p.contract.mall.voucher.VoucherDetailContract
import com.gz.goodneighbor.mvp_p.presenter.mall.voucher.VoucherDetailPresenter
import com.gz.goodneighbor.mvp_v.app.question.QuestionActivity
import com.gz.goodneighbor.mvp_v.mall.GoodPosterActivity
import com.gz.goodneighbor.mvp_v.mall.ShareActivity
import com.gz.goodneighbor.mvp_v.mall.order.AffirmOrderActivity
import com.gz.goodneighbor.utils.getPriceText
import com.gz.goodneighbor.utils.getUseLimit
import com.gz.goodneighbor.widget.radius.RadiusTextView

/**
 * 说明：卡券详情界面
 */
class VoucherDetailFragment : BaseInjectFragment<VoucherDetailPresenter>(), VoucherDetailContract.View {
	companion object {
		/**
		 * Stores the voucher id under the "id" argument key, which initVariables reads back into
		 * mId.
		 */
		fun newInstance(id: String) = VoucherDetailFragment().apply {
			this.arguments = Bundle().apply {
				putString("id", id)
			}
		}
	}



	/**
	 * Voucher id from the arguments; null when the fragment was created without the "id" argument.
	 */
	private var mId: String? = null

	private var mExplainAdapter: RvVoucherExplainAdapter? = null
	/**
	 * Rows for the explanation list: two date rows built in showDetail, then the bean's INFOLIST
	 * entries. The adapter is handed this same list.
	 */
	private val mExplainData = mutableListOf<VoucherExplainBean>()


	override fun getMLayoutId(): Int {
		return R.layout.fragment_voucher_detail
	}

	override fun initPresenter() {
		super.initPresenter()
		mPresenter.attachView(this)
	}

	override fun initInject() {
		super.initInject()
		mFragmentComponent.inject(this)
	}

	override fun initVariables() {
		super.initVariables()
		mId = this.arguments?.getString("id")
	}

	override fun lazyLoadData() {
		super.lazyLoadData()
		// A missing id is still requested, sent as an empty string rather than skipping the call.
		mPresenter.getDetail(mId ?: "")
	}

	override fun initWidget() {
		super.initWidget()

		clickViewListener(requireView().findViewById<ImageView>(R.id.iv_voucher_detail_question), View.OnClickListener {
			QuestionActivity.openQuestion(QuestionConstants.QUESTION_GOOD_DETAIL, activity!!)
		})

		// The loading state starts as soon as the widgets exist, before any detail has been
		// displayed.
		showLoading()
	}



	/**
	 * Set in showDetail and read by the share and buy handlers; null until the presenter delivers
	 * a detail.
	 */
	private var mVoucherDetailBean: GoodDetailInfo? = null



	override fun showDetail(bean: GoodDetailInfo) {
		this.mVoucherDetailBean = bean

		// 推荐返、自买返
		requireView().findViewById<TextView>(R.id.tv_voucher_detail_recommend_return)
			.text = "推荐返${bean.BACK_INTEGRAL_ONLY ?: 0}元宝"
		requireView().findViewById<TextView>(R.id.tv_voucher_detail_oneself_return)
			.text = "自买返${bean.BACK_INTEGRAL}元宝"

		// 名字
		requireView().findViewById<TextView>(R.id.tv_voucher_detail_title).text = bean.GOODS_NAME ?: "暂无"

		// 标签
		requireView().findViewById<RadiusTextView>(R.id.rtv_voucher_detail_tag).text = "限时优惠"
		// 剩余数量
		bean.RESIDUE_COUNT.let {
			// The inventory hint appears only for 1 to 9 remaining items. For example,
			// RESIDUE_COUNT 5 shows the count, while 0 or 10 leave the label empty.
			if (1 <= it && 9 >= it) {
				requireView().findViewById<TextView>(R.id.tv_voucher_detail_inventory).text =
					"仅剩${bean.RESIDUE_COUNT}张"
			} else {
				requireView().findViewById<TextView>(R.id.tv_voucher_detail_inventory).text = ""
			}
		}

		// 兑换方式
		when (bean.CONVERT) {
			// CONVERT decides how the price reads. Value 1 hides the second label and shows only
			// INTEGRAL, with 0 when it is null.
			1 -> {
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_integral).visibility = View.GONE
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_price)
					.text = "${bean.INTEGRAL ?: 0}元宝"
			}
			// Value 3 hides the second label and shows only the formatted reduced price, with the
			// yuan sign placed after the number.
			3 -> {
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_integral).visibility = View.GONE
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_price)
					.text = "${getPriceText(
						bean.REDUCED_PRICE ?: 0.0, true, true)
				}￥"
			}
			// Value 5 shows the reduced price plus CONVERT_COUNT privileges in the second label,
			// prefixed with a plus sign.
			5 -> {
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_integral)
					.text = "+${bean.CONVERT_COUNT ?: 0}特权"
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_price)
					.text = getPriceText(
						bean.REDUCED_PRICE ?: 0.0, true, true
					)
			}
			// Value 4 shows the reduced price plus INTEGRAL in the second label. Value 6 shows
			// only CONVERT_COUNT. Any CONVERT value not listed leaves both views unchanged.
			4 -> {
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_integral)
					.text = "+${bean.INTEGRAL ?: 0}元宝"
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_price)
					.text = getPriceText(
						bean.REDUCED_PRICE ?: 0.0, true, true
					)
			}
			6 -> {
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_integral).visibility = View.GONE
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_price)
					.text = "${bean.CONVERT_COUNT}特权"
			}
			// Value 0 shows the price and INTEGRAL side by side, without the plus prefix used by 4
			// and 5.
			0 -> {
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_price)
					.text = getPriceText(
						bean.REDUCED_PRICE ?: 0.0, true, true
					)
				requireView().findViewById<AppCompatTextView>(R.id.tv_voucher_detail_integral)
					.text = "${bean.INTEGRAL ?: 0}元宝"
			}

		}

		// 使用条件
		requireView().findViewById<TextView>(R.id.tv_voucher_detail_tip).text =
			SpanUtils()
				.append("${getUseLimit(mVoucherDetailBean?.USELIMIT ?: 0)}  ")
				.appendSpace(SizeUtils.dp2px(1f), resources.getColor(R.color.colorBlackTextSecondary))
				.append("  ${if (bean.APPOINTMENT == "0") {
					"免预约"
				} else {
					"需预约"
				}}  ")
				.create()

		// 已售
		requireView().findViewById<TextView>(R.id.tv_voucher_detail_sold_out).text = "已售${bean.SELLNUM}"

		// The first fixed row is the sale period. A null START_TIME is replaced by the word for
		// "until" and a null END_TIME by nothing.
		mExplainData.add(
			VoucherExplainBean(
				"抢购日期", mutableListOf(
					VoucherExplainBean.VoucherExplainContentBean(
						"${mVoucherDetailBean?.START_TIME ?: "截止"}至${mVoucherDetailBean?.END_TIME ?: ""}"
					)
				)
			)
		)

		// The second fixed row is the usage period, from USESTARTDATE to TERMDATE, with the same
		// fallbacks.
		mExplainData.add(
			VoucherExplainBean(
				"使用日期", mutableListOf(
					VoucherExplainBean.VoucherExplainContentBean(
						"${mVoucherDetailBean?.USESTARTDATE ?: "截止"}至${mVoucherDetailBean?.TERMDATE ?: ""}"
					)
				)
			)
		)

		// Server-supplied explanation rows follow the two date rows; a null INFOLIST adds none.
		mExplainData.addAll(this.mVoucherDetailBean?.INFOLIST ?: mutableListOf())
		requireView().findViewById<RecyclerView>(R.id.rv_voucher_detail_info)
			.layoutManager = LinearLayoutManager(mContext)
		// Nested scrolling is switched off so the list does not take scroll gestures itself.
		requireView().findViewById<RecyclerView>(R.id.rv_voucher_detail_info)?.isNestedScrollingEnabled = false
		mExplainAdapter = RvVoucherExplainAdapter(R.layout.item_voucher_explain, mExplainData)
		requireView().findViewById<RecyclerView>(R.id.rv_voucher_detail_info).adapter = mExplainAdapter

		// 按钮
		when (bean.FLAG) {
			// FLAG 1 means on sale. The buy button stays enabled only while RESIDUE_COUNT is not
			// zero; at zero it reads sold out and is disabled.
			1 -> {
				// 1：商品售卖中
				if (bean.RESIDUE_COUNT == 0) {
					requireView().findViewById<TextView>(R.id.tv_voucher_detail_share_buy).text =
						"已售罄"
					requireView().findViewById<TextView>(R.id.tv_voucher_detail_share_buy).isEnabled = false
				} else {
					requireView().findViewById<TextView>(R.id.tv_voucher_detail_share_buy).text =
						"立即购买"
					requireView().findViewById<TextView>(R.id.tv_voucher_detail_share_buy).isEnabled = true
				}
			}
			// FLAG 2 and every other FLAG value disable the button and show the delisted text.
			2 -> {
				// 2： 商品下架
				requireView().findViewById<TextView>(R.id.tv_voucher_detail_share_buy).text =
					"已下架"
				requireView().findViewById<TextView>(R.id.tv_voucher_detail_share_buy).isEnabled = false
			}
			else -> {
				// 其他商品下架
				requireView().findViewById<TextView>(R.id.tv_voucher_detail_share_buy).text =
					"已下架"
				requireView().findViewById<TextView>(R.id.tv_voucher_detail_share_buy).isEnabled = false
			}
		}

		// Both buttons are routed to this fragment's onClick, and they are bound only once a
		// detail has been shown.
		clickViewListener(requireView().findViewById<TextView>(R.id.tv_voucher_detail_share), this)
		clickViewListener(requireView().findViewById<TextView>(R.id.tv_voucher_detail_share_buy), this)


	}

	override fun onClick(v: View?) {
		super.onClick(v)
		when (v?.id) {
			// 分享
			R.id.tv_voucher_detail_share -> {
				ShareActivity.openShareActivity(this, Intent(mContext, ShareActivity::class.java).apply {
					// Each share extra falls back to fixed text when the bean or the field is
					// null. share_url falls back to an empty string, and message_id may be null.
					putExtra("share_title", mVoucherDetailBean?.SHARETITLE ?: "示例商城代金券")
					putExtra("share_detail", mVoucherDetailBean?.SHAREDETAIL ?: "我通过示例商城分享了你一张代金券，快来领取吧!")
					putExtra("share_url", mVoucherDetailBean?.SHAREURL ?: "")
					putExtra(
						"img_url",
						mVoucherDetailBean?.SHAREPIC ?: "http://cdn.shop.example/FjRFKt1DzeXwQhdz1gE2IZqYw-DA")
					putExtra("type", GoodPosterActivity.TYPE_GOOD)
					putExtra("message_id", mVoucherDetailBean?.ID)
					putExtra("message_type", Constants.MSG_TYPE_URL)
					putExtra("copy_text", "")
				}, activity!!)
			}
			// 购买
			R.id.tv_voucher_detail_share_buy -> {
				toAffirmCardActivity()
			}
		}
	}

	private fun toAffirmCardActivity() {

		// AffirmOrderActivity receives the whole detail bean under "good_detail" and its attr
		// under "spec". Because the buy button is bound inside showDetail, the bean has normally
		// been set by the time this runs.
		startActivity(Intent(context, AffirmOrderActivity::class.java).apply {

			// 商品详情对象
			putExtra(
				"good_detail",
				this@VoucherDetailFragment.mVoucherDetailBean)

			// 购买规格
			putExtra(
				"spec",
				this@VoucherDetailFragment.mVoucherDetailBean?.attr)
		})
	}

}
