/*
 * Shows the signed-in user's profile and lets them change it, either in child screens or in three
 * in-place pickers for company address, company and position. loadData asks the presenter for the
 * profile and turns the cached company address into default province, city and county names. It
 * then requests the area tree, the company list and the position list. The presenter answers
 * through showArea, showCompanyList and showPositionList, and each of these builds a picker whose
 * selection writes a label and sends an updateUserInfo map. showUserInfo always redraws from
 * MyApplication's cached user info. Each picker field stays null until its data arrives, so a
 * click before then only shows a toast.
 */
package com.gz.goodneighbor.mvp_v.mine.userinfo

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.gz.goodneighbor.MyApplication
import com.gz.goodneighbor.R
import com.gz.goodneighbor.base.v.BaseInjectActivity
import com.gz.goodneighbor.mvp_m.bean.login.CompanyBean
import com.gz.goodneighbor.mvp_m.bean.login.CompanyPositionBean
import com.gz.goodneighbor.mvp_m.bean.mall.City
import com.gz.goodneighbor.mvp_m.bean.mall.Counties
import com.gz.goodneighbor.mvp_m.bean.mall.Province
import com.gz.goodneighbor.mvp_m.bean.my.UserGroupInfoBean
import com.gz.goodneighbor.mvp_p.contract.mine.userinfo.UserInfoContract
import com.gz.goodneighbor.mvp_p.presenter.mine.userinfo.UserInfoPresenter
import com.gz.goodneighbor.mvp_v.login.wechat.WxBindActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.changetel.ModifyTelAActivity
import com.gz.goodneighbor.mvp_v.mine.userinfo.housing.HousingSelectActivity
import com.gz.goodneighbor.mvp_v.mine.wodezhanghu.WodeZhanghuActivity
import com.gz.goodneighbor.service.imageloader.MyImageLoader
import com.gz.goodneighbor.utils.LogUtils
import kotlinx.android.synthetic.main.activity_user_info.*

class UserInfoActivity:BaseInjectActivity<UserInfoPresenter>(), UserInfoContract.View{



    override fun initInject() {
        super.initInject()
        mActivityComponent.inject(this)
    }

    override fun initPresenter() {
        super.initPresenter()
        // Attaches this activity as the contract view, so the presenter's callbacks such as
        // showUserInfo, showArea, showCompanyList and updateUserInfoSuccess land in the overrides
        // below.
        mPresenter.attachView(this)
    }

    override fun getMLayoutId(): Int {
        return R.layout.activity_user_info
    }

    // Each tappable row and the head image go to clickViewListener with this activity, whose
    // onClick below dispatches on the view id.
    override fun initWidget() {
        super.initWidget()
        clickViewListener(cl_info_account,this)
        clickViewListener(cl_info_wechat,this)
        clickViewListener(cl_info_real_name,this)
        clickViewListener(cl_info_name,this)
        clickViewListener(cl_info_nickname,this)
        clickViewListener(cl_info_community,this)
        clickViewListener(ll_info_company,this)
        clickViewListener(cl_info_mobile,this)
        clickViewListener(cl_info_dp,this)
        clickViewListener(cl_info_group,this)
        clickViewListener(cl_info_company_address,this)
        clickViewListener(cl_info_company_position,this)
        clickViewListener(iv_info_head_img,this)
    }

    // The profile request and the three picker-data requests run one after another. The area
    // request goes out with whatever defaults the address split produced, which is "" for all
    // three when the split fails.
    override fun loadData() {
        super.loadData()
        mPresenter.getUserInfo()
        try{
            // The try/catch keeps a failure while reading or splitting the cached address from
            // stopping the picker requests that follow it.
            val userInfo=MyApplication.getApp().getUserInfo()
            // The stored address is expected in the form "province,city,county", the same comma
            // form the area picker sends as companyAddress. "A,B,C" sets the defaults to A, B and
            // C. Null, "A,B" or four parts leave them as "".
            val address =userInfo?.companyaddress?.split(",")
            if (address!=null&&address.size==3){
                mDefaultProvince = address[0]
                mDefaultCity = address[1]
                mDefaultCounties = address[2]
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        mPresenter?.getArea(mDefaultProvince,mDefaultCity,mDefaultCounties)
        mPresenter?.getCompanyList()
        mPresenter.getPositionList()
    }

    override fun showUserInfo() {
        // Every field comes from the cached user object, not from presenter arguments. A null user
        // or a null field shows "".
        val userInfo = MyApplication.getApp().getUserInfo()
        MyImageLoader.loadCirclePic(mContext, userInfo?.cupic?:"", iv_info_head_img,R.drawable.ic_head_img_default1,
            R.drawable.ic_head_img_default1)
        et_info_name.text = userInfo?.name?:""
        et_info_nickname.text = userInfo?.cuname?:""
        tv_info_mobile.text = userInfo?.mobile?:""
        tv_info_company.text = userInfo?.getNEW_COMPANY()?:""

        tv_info_company_address.text = userInfo?.companyaddress?:""
        tv_info_company_position.text = userInfo?.post?:""


        tv_info_dp.text = userInfo?.department?:""
        tv_info_group.text = userInfo?.groupName?:""
        val rank = userInfo?.rank
        // Only "1", "2" and "3" get their own labels. "4", null and any other value all fall to
        // the same label.
        tv_info_rank.text = when(rank){
            "1"->"总监"
            "2"->"部经理"
            "3"->"主任"
            "4"->"业务员"
            else->"业务员"
        }

        // A null rolellevel counts as 0. The real-name row is shown only when the level is exactly
        // 2.
        if((userInfo?.rolellevel?:0)!=2){
            cl_info_real_name.visibility= View.GONE
        }else{
            cl_info_real_name.visibility= View.VISIBLE
        }

        val name = userInfo?.name
        val cuCardId = userInfo?.cucardid
        val utilId = userInfo?.utilid
        // Verification needs name, cucardid and utilid to be non-empty, and utilid must not be
        // "0". For example, utilid "0" with a name and card number still shows the unverified
        // text.
        if(name.isNullOrEmpty() || cuCardId.isNullOrEmpty() || utilId.isNullOrEmpty() || utilId=="0"){
            tv_info_real_name.text = "未认证"
        }else{
            tv_info_real_name.text = "已认证"
        }
        val ywName = userInfo?.ywname
        val password = userInfo?.password
        // The account row gets its text only when ywname and password are both non-empty, matching
        // the test onClick uses to choose "修改".
        if(ywName.isNullOrEmpty() || password.isNullOrEmpty()){
            et_info_account.text = ""
        }else{
            et_info_account.text = "查看信息"
        }

        val unionId = userInfo?.unionid
        // With no unionid the row shows the arrow and the bind prompt and stays clickable. Once
        // bound, the arrow is hidden and the row's clickable flag is cleared.
        if(unionId.isNullOrEmpty()){
            iv_info_wechat_to.visibility = View.VISIBLE
            tv_info_wechat.text = "去绑定"
            cl_info_wechat.isClickable = true
        }else{
            iv_info_wechat_to.visibility = View.GONE
            tv_info_wechat.text = "已绑定"
            cl_info_wechat.isClickable = false
        }

        val title = userInfo?.title?:""
        // This uses the same utilId test as verification. Without a community, the title is shown
        // only as a hint in the secondary colour. With one, it becomes fixed text in black and the
        // row is no longer clickable.
        if(utilId.isNullOrEmpty() || utilId=="0"){
            iv_info_community_to.visibility = View.VISIBLE
            tv_info_community.setTextColor(mContext.getResources().getColor(R.color.colorMainSecondary))
            tv_info_community.text = ""
            tv_info_community.hint = title
            cl_info_community.isClickable = true
        }else{
            iv_info_community_to.visibility = View.GONE
            tv_info_community.setTextColor(mContext.getResources().getColor(R.color.colorBlackText))
            tv_info_community.text = title
            cl_info_community.isClickable = false
        }

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Most branches open a child screen and call showUserInfo when it returns, whatever the
        // result code. That redraw reads the cached user, so it shows only what the child left in
        // that cache.
        when(v?.id){
            R.id.iv_info_head_img->{
                val intent = Intent(MyApplication.context,HeadImgActivity::class.java)
                intent.putExtra("type",HeadImgActivity.TYPE_HEAD_IMG)
                openActivity(intent){resultCode, data ->
                    showUserInfo()
                }
            }
            R.id.cl_info_mobile->{
                openActivity(ModifyTelAActivity::class.java){resultCode, data ->
                    showUserInfo()
                }
            }
            R.id.cl_info_name->{
                val intent = Intent(mContext,NameModifyActivity::class.java)
                intent.putExtra("type",NameModifyActivity.TYPE_NAME)
                // On Lollipop and later, the name editor opens with a scene transition built from
                // this activity. Older versions open it plainly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    openActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle()){resultCode, data ->
                        showUserInfo()
                    }
                }else{
                    openActivity(intent){resultCode, data ->
                        showUserInfo()
                    }
                }
            }
            R.id.cl_info_real_name->{
                openActivity(VerifyRealNameActivity::class.java){resultCode, data ->
                    showUserInfo()
                }
            }
            R.id.cl_info_group->{
                // Only rank "4" acts here. getUserGroupInfo carries TYPE_GROUP, which comes back
                // to showUserGroupInfo and selects the group screen. Every other rank, including
                // null, ignores the tap.
                when(MyApplication.getApp().getUserInfo()?.rank){//等级 1总监 2部经理 3主任 4业务员
                    "4"->{
                        mPresenter.getUserGroupInfo(TYPE_GROUP)
                    }
                    else->{
                    }
                }
            }

            R.id.cl_info_dp->{
                when(MyApplication.getApp().getUserInfo()?.rank){//等级 1总监 2部经理 3主任 4业务员
                    "4"->{
                        // Same rank gate as the group row, but TYPE_DEPATMENT makes
                        // showUserGroupInfo open the department screen.
                        mPresenter.getUserGroupInfo(TYPE_DEPATMENT)
                    }
                    else->{
                    }
                }
            }
            R.id.cl_info_nickname->{
                val intent = Intent(mContext,NameModifyActivity::class.java)
                intent.putExtra("type",NameModifyActivity.TYPE_NICKNAME)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    openActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle()){resultCode, data ->
                        showUserInfo()
                    }
                }else{
                    openActivity(intent){resultCode, data ->
                        showUserInfo()
                    }
                }
            }
            R.id.cl_info_community->{
                openActivity(HousingSelectActivity::class.java){resultCode, data ->
                    showUserInfo()
                }
            }

            R.id.cl_info_account->{
                // The nested checks reduce to one rule: "修改" only when ywname and password are
                // both non-null and non-empty, otherwise "注册". This account screen opens without a
                // result callback, so nothing is redrawn on return.
                val intent = Intent(mContext,WodeZhanghuActivity::class.java)
                if(MyApplication.getApp().getUserInfo()?.ywname!=null){
                    if(""!=MyApplication.getApp().getUserInfo()?.ywname){
                        if(MyApplication.getApp().getUserInfo()?.password != null){
                            if(""!=MyApplication.getApp().getUserInfo()?.password){
                                intent.putExtra("type","修改")
                            }else{
                                intent.putExtra("type","注册")
                            }
                        }else{
                            intent.putExtra("type","注册")
                        }
                    }else{
                        intent.putExtra("type","注册")
                    }
                }else{
                    intent.putExtra("type","注册")
                }
                openActivity(intent)
            }
            R.id.cl_info_company_address->{
                showCityPicker()
            }
            R.id.ll_info_company->{
                showCompanyPicker()
            }
            R.id.cl_info_company_position->{
                showPositionPicker()
            }
            R.id.cl_info_wechat->{
                val intent = Intent(MyApplication.context,WxBindActivity::class.java)
                intent.putExtra("type",WxBindActivity.TYPE_USERID)
                // A missing user id is sent as "", not left out of the intent.
                val user_id = MyApplication.getApp().getUserInfo()?.userId?:""
                intent.putExtra("user_id",user_id)
                openActivity(intent){ resultCode, _ ->
                    showUserInfo()
                }
            }
        }
    }

    // The sent map is not used. The profile is requested again instead, while the picker labels
    // written just before stay on screen meanwhile.
    override fun updateUserInfoSuccess(map: Map<String, Any?>) {
        mPresenter.getUserInfo()
    }

    // Unlike the other child screens, these two trigger a redraw only when they finish with
    // RESULT_OK.
    override fun showUserGroupInfo(bean: UserGroupInfoBean, type: Int) {
        if (type == TYPE_DEPATMENT){
            val intent = Intent(mContext,UserDepartmentActivity::class.java)
            intent.putExtra("group_info",bean)
            openActivity(intent){ resultCode, _ ->
                if (resultCode == Activity.RESULT_OK){
                    showUserInfo()
                }
            }
        }else if(type== TYPE_GROUP){
            val intent = Intent(mContext,UserGroupActivity::class.java)
            // The group screen also gets the department id on its own, with "" when DEPARTMENTID
            // is null.
            intent.putExtra("depatment_id",bean.DEPARTMENTID?:"")
            intent.putExtra("group_info",bean)
            openActivity(intent){ resultCode, data ->
                if (resultCode == Activity.RESULT_OK){
                    showUserInfo()
                }
            }
        }

    }

    companion object {
        /**
         * These codes travel out through getUserGroupInfo and back in as the type argument of
         * showUserGroupInfo.
         */
        val TYPE_DEPATMENT =1
        val TYPE_GROUP = 2
    }

    private var mIdCardIsEditing:Boolean = false
    private var mNameIsEditing:Boolean = false

    override fun showArea(provinceList: List<Province>, cityList: List<List<City>>, countiesList: List<List<List<Counties>>>, selectProvinceIndex: Int, selectCityIndex: Int, selectCountiesIndex: Int) {
        LogUtils.d("current $selectProvinceIndex $selectCityIndex")
        // The casts require the presenter to pass lists that really are mutable list instances.
        // The nested lists are index-aligned: cityList[p] holds province p's cities and
        // countiesList[p][c] holds that city's counties.
        mProvinceData = provinceList as MutableList<Province>
        mCityData = cityList as MutableList<List<City>>
        mCountiesData= countiesList as MutableList<List<List<Counties>>>

        // The three selection indexes must lie inside those nested lists. For example, (2,0,1)
        // picks provinceList[2], cityList[2][0] and countiesList[2][0][1], and the same indexes
        // preselect the wheels below.
        mCurrentProvince = mProvinceData.get(selectProvinceIndex)
        mCurrentCity = mCityData.get(selectProvinceIndex).get(selectCityIndex)
        mCurrentConties = mCountiesData.get(selectProvinceIndex).get(selectCityIndex).get(selectCountiesIndex)

        mPickerArea = OptionsPickerBuilder(this@UserInfoActivity) { options1, options2, options3, v1 ->
            // 城市三级联动
            //返回的分别是三个级别的选中位置
            com.blankj.utilcode.util.LogUtils.d("$options1 $options2 $options3")
            // The picker hands back the chosen position in each of its three columns, which index
            // the same aligned lists.
            mCurrentProvince = mProvinceData.get(options1)
            mCurrentCity = mCityData.get(options1).get(options2)
            mCurrentConties = mCountiesData.get(options1).get(options2).get(options3)


            // The label joins names with "-", and each null name falls back to its default. The
            // stored companyAddress joins with "," so that loadData's split can read it back.
            tv_info_company_address.setText(
                "${mCurrentProvince?.name?:mDefaultProvince}-${mCurrentCity?.name?:mDefaultCity}-${mCurrentConties?.name?:mDefaultCounties}"
            )
            // The county id goes out as districtId. The names are sent with "" in place of nulls,
            // not the defaults used for the label.
            val pairArray = arrayOf(
                "userId" to (MyApplication.getApp().getUserInfo()?.userId?:""),
                "districtId" to (mCurrentConties?.id?:""),
                "companyAddress" to "${mCurrentProvince?.name?:""},${mCurrentCity?.name?:""},${mCurrentConties?.name?:""}"
            )
            mPresenter?.updateUserInfo(hashMapOf(*pairArray))
        }
            .setOutSideCancelable(true)
            .setSelectOptions(selectProvinceIndex,selectCityIndex,selectCountiesIndex)
            .setTitleText("城市选择")
            .setDividerColor(resources.getColor(R.color.colorBlackAlpha12))
            .setTextColorCenter(resources.getColor(R.color.colorBlackAlpha87))
            .setContentTextSize(18)
            .build()
        // The first two levels come from the arguments and the third from mCountiesData, which are
        // the same objects as the cast fields.
        mPickerArea?.setPicker(provinceList, cityList,mCountiesData);//三级选择器

        // When the failure flag is set, the picker opens once as soon as its data arrives, and the
        // flag is cleared first so this happens only once.
        if (mCityDataFailure){
            mCityDataFailure = false
            showCityPicker()
        }
    }

    // These fields hold the area picker and its aligned data. The mDefault names are filled by
    // loadData and used as label fallbacks and as getArea arguments.
    var mCityDataFailure = false
    var mPickerArea: OptionsPickerView<Any>? = null
    var mProvinceData: MutableList<Province> = mutableListOf()
    var mCityData: MutableList<List<City>> = mutableListOf()
    var mCountiesData : MutableList<List<List<Counties>>> = mutableListOf()
    var mCurrentProvince : Province?=null
    var mCurrentCity : City?=null
    var mCurrentConties : Counties?=null
    var mDefaultProvince = ""
    var mDefaultCity = ""
    var mDefaultCounties = ""

    fun showCityPicker(){
        // A null picker means showArea has not run yet. In that case the tap only toasts, and it
        // asks for the area data again only when the failure flag is set.
        if(mPickerArea == null){
            showToast("数据加载中...")
            if (mCityDataFailure){
                mPresenter?.getArea(mDefaultProvince,mDefaultCity,mDefaultCounties)
            }
        }else{
            mPickerArea?.show()
        }
    }

    var mCompanyDataFailure = false
    var mPickerCompany: OptionsPickerView<Any>? = null
    var mCompanyList: MutableList<CompanyBean> = mutableListOf()
    var mCurrentCompany : CompanyBean?=null
    override fun showCompanyList(list: List<CompanyBean>) {
        // Each call appends to the existing list rather than replacing it, and the picker is
        // rebuilt over the whole list.
        mCompanyList.addAll(list);
        mPickerCompany = OptionsPickerBuilder(this@UserInfoActivity) { options1, options2, options3, v1 ->
            com.blankj.utilcode.util.LogUtils.d("$options1 $options2 $options3")
            // Only the first column is used. options1 indexes mCompanyList, and
            // setSelectOptions(0) starts the wheel on the first company.
            mCurrentCompany = mCompanyList.get(options1)
            tv_info_company.setText(mCurrentCompany?.COMPANY?:"")
            // The company is sent by ID, while the label shows its COMPANY name, or "" if that is
            // null.
            val pairArray = arrayOf(
                "userId" to (MyApplication.getApp().getUserInfo()?.userId?:""),
                "companyId" to (mCurrentCompany?.ID?:"")
            )
            mPresenter?.updateUserInfo(hashMapOf(*pairArray))
        }
            .setOutSideCancelable(true)
            .setSelectOptions(0)
            .setTitleText("公司选择")
            .setDividerColor(resources.getColor(R.color.colorBlackAlpha12))
            .setTextColorCenter(resources.getColor(R.color.colorBlackAlpha87))
            .setContentTextSize(18)
            .build()
        mPickerCompany?.setPicker(mCompanyList);

        if (mCompanyDataFailure){
            mCompanyDataFailure = false
            showCompanyPicker()
        }
    }

    fun showCompanyPicker(){
        // Until showCompanyList has built the picker, a tap only shows the loading toast and
        // nothing is requested again.
        if(mPickerCompany == null){
            showToast("数据加载中...")
            if (mCompanyDataFailure){
            }
        }else{
            mPickerCompany?.show()
        }
    }

    var mPositionDataFailure = false
    var mPickerPosition: OptionsPickerView<Any>? = null
    var mPositionList: MutableList<CompanyPositionBean> = mutableListOf()
    var mCurrentCompanyPosition : CompanyPositionBean?=null
    override fun showPositionList(list: List<CompanyPositionBean>) {
        // This works like the company list: items are appended, options1 indexes mPositionList,
        // and the selection sends postId while the label shows POST.
        mPositionList.addAll(list)
        mPickerPosition = OptionsPickerBuilder(this@UserInfoActivity) { options1, options2, options3, v1 ->
            com.blankj.utilcode.util.LogUtils.d("$options1 $options2 $options3")
            mCurrentCompanyPosition = mPositionList.get(options1)
            tv_info_company_position.setText(mCurrentCompanyPosition?.POST?:"")

            val pairArray = arrayOf(
                "userId" to (MyApplication.getApp().getUserInfo()?.userId?:""),
                "postId" to (mCurrentCompanyPosition?.ID?:"")
            )
            mPresenter?.updateUserInfo(hashMapOf(*pairArray))
        }
            .setOutSideCancelable(true)
            .setSelectOptions(0)
            .setTitleText("职务选择")
            .setDividerColor(resources.getColor(R.color.colorBlackAlpha12))
            .setTextColorCenter(resources.getColor(R.color.colorBlackAlpha87))
            .setContentTextSize(18)
            .build()
        mPickerPosition?.setPicker(mPositionList);

        if (mPositionDataFailure){
            mPositionDataFailure = false
            showPositionPicker()
        }
    }

    fun showPositionPicker(){
        // Until showPositionList has built the picker, a tap only shows the loading toast and
        // nothing is requested again.
        if(mPickerPosition == null){
            showToast("数据加载中...")
            if (mPositionDataFailure){
            }
        }else{
            mPickerPosition?.show()
        }
    }
}
