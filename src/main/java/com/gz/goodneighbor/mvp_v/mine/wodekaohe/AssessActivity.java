/*
 * Shows one assessment record and lets a reviewer pass or reject it. onCreate binds the views and
 * posts a runnable that runs initView, initData and registerListener on a later main-thread
 * message. initData reads the launching Intent, hides sections by the "yesNo" state, and calls
 * getDetInfo, which POSTs to task/getmyassessinfo and fills the text views and picture grid from
 * the first record returned. Either button opens CheckExYesActivity with request code 1. A
 * RESULT_OK answer makes this screen pass RESULT_OK up and close.
 */
package com.gz.goodneighbor.mvp_v.mine.wodekaohe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.gz.goodneighbor.MyApplication;
import com.gz.goodneighbor.R;
import com.gz.goodneighbor.mvp_m.adapter.IvGvAdapter;
import com.gz.goodneighbor.mvp_m.bean.TaskAssessBean;
import com.gz.goodneighbor.mvp_v.oldBase.BaseActivity;
import com.gz.goodneighbor.other.callBack.HttpCallBack;
import com.gz.goodneighbor.utils.ConstantsUtil;
import com.gz.goodneighbor.utils.LogUtil;
import com.gz.goodneighbor.utils.TopTitleUtil;
import com.gz.goodneighbor.widget.FeedBackPW;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public
class AssessActivity
        extends BaseActivity {

    /**
     * Assigned by AssessActivity_ViewBinding during ButterKnife.bind in onCreate, so they are null
     * before that call and after unbind.
     */
    ImageView          toptitleIvBack;
    TextView           toptitleTvTitle;
    TextView           toptitleTvMore;
    LinearLayout       llTopTitle;
    LinearLayout       llKaohePassed;
    LinearLayout       llKaoheNoPassed;
    TextView           tvKaoheDoTime;
    TextView           tvKaoheClientName;
    TextView           tvKaoheVisibleTimes;
    TextView           tvKaoheVisiblePhone;
    TextView           tvKaoheTopic;
    TextView           tvKaoheClientQuestion;
    TextView           tvKaoheOtherQuestion;
    TextView           tvKaohePlanDate;
    TextView           tvKaohePlanContent;
    TextView           tvKaohePlanLater;
    TextView           tvKaoheSuperiorQuestion;
    GridView           examineGv;
    TextView           tvKaoheTaskIntroduce;
    TextView           tvKaoheMessageLabel;
    TextView           tvKaoheMessage;
    LinearLayout       llKaoheMessage;
    TextView           tvKaohePersonApproving;
    TextView           tvKaoheAssessTime;
    LinearLayout       llKaoheApproving;
    Button             btnKaoheNoPass;
    Button             btnKaohePass;
    LinearLayout       llKaoheOperation;
    private SVProgressHUD hud;

    /**
     * All four are filled from Intent extras in initData. userId, uTaskId and id go both to the
     * server request and to CheckExYesActivity; type only selects which sections stay visible.
     */
    private String userId;
    private String uTaskId;
    private String id;
    private String type;

    /**
     * Posting this runnable runs setup after onCreate returns. By then ButterKnife.bind has filled
     * the view fields, and the listeners registerListener sets replace the ones the binding put on
     * the two buttons.
     */
    private Handler  handler  = new Handler( );
    private Runnable runnable = new Runnable( ) {
        @Override
        public
        void run() {
            initView( );
            initData( );
            registerListener( );
        }
    };
    private IvGvAdapter adapter;
    private FeedBackPW  mPopWindow;
    /**
     * Starts empty so the grid can be given an adapter before the server answers; setData later
     * swaps in the picture URLs.
     */
    private List<String> stringList;

    @Override
    protected
    void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_kaohe_xiangqing );

        // Must come before the runnable is posted, because everything the runnable calls reads the
        // bound view fields.
        ButterKnife.bind( this );

        handler.post( runnable );
    }

    @Override
    public
    void initView() {
        TopTitleUtil.setTitleBar( AssessActivity.this , true , "" , "" );

    }

    @Override
    public
    void registerListener() {
        // ExType "0" sends a pass to CheckExYesActivity. Request code 1 is the one
        // onActivityResult checks before closing this screen.
        btnKaohePass.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public
            void onClick( View v ) {
                Intent intent = new Intent( context , CheckExYesActivity.class );
                intent.putExtra( "ExType" , "0" );
                intent.putExtra( "userId" , userId );
                intent.putExtra( "uTaskId" , uTaskId );
                intent.putExtra( "id" , id );
                startActivityForResult( intent , 1 );

            }
        } );

        btnKaoheNoPass.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public
            void onClick( View v ) {
                /*考核不通过*/

                Intent intent = new Intent( context , CheckExYesActivity.class );
                // Same request as the pass button but with ExType "1", so both answers come back
                // through request code 1.
                intent.putExtra( "ExType" , "1" );
                intent.putExtra( "userId" , userId );
                intent.putExtra( "uTaskId" , uTaskId );
                intent.putExtra( "id" , id );
                startActivityForResult( intent , 1 );


            }
        } );
    }

    @Override
    public
    void initData() {

        Intent intent = getIntent( );
        String taskName = intent.getStringExtra( "taskName" );
        toptitleTvTitle.setText( taskName );
        // Expected values are "0", "1" and "2"; any other value, including a missing extra, hides
        // nothing here. For example, "2" hides the passed section and the buttons, and relabels
        // the message row.
        type = intent.getStringExtra( "yesNo" );
        uTaskId = intent.getStringExtra( "uTaskId" );
        id = intent.getStringExtra( "ID" );
        userId = intent.getStringExtra( "USERID" );
        /**如果是未考核就隐藏所有界面*/
        if ( "0".equals( type ) ) {
            // State "0" hides the result, message and approver sections, leaving the operation
            // buttons visible.
            llKaohePassed.setVisibility( View.GONE );
            llKaoheNoPassed.setVisibility( View.GONE );
            llKaoheMessage.setVisibility( View.GONE );
            llKaoheApproving.setVisibility( View.GONE );


        }
        if ( "1".equals( type ) ) {
            // State "1" hides the not-passed section and the buttons, so a decided record cannot
            // be judged again.
            llKaoheNoPassed.setVisibility( View.GONE );
            llKaoheOperation.setVisibility( View.GONE );
            tvKaoheMessageLabel.setText( "考核建议" );

        } else if ( "2".equals( type ) ) {
            llKaohePassed.setVisibility( View.GONE );
            llKaoheOperation.setVisibility( View.GONE );
            tvKaoheMessageLabel.setText( "不通过原因" );
        }

        // The request's callback calls setData, which uses adapter; adapter is assigned a few
        // lines below in this same method.
        getDetInfo();

        stringList = new ArrayList<>( );
        adapter = new IvGvAdapter( this , stringList );
        examineGv.setAdapter( adapter );

        // Hides the buttons when the record belongs to the signed-in user, whatever the state.
        if ( userId.equals( MyApplication.getApp( ).getUserInfo( ).getUserId( ) ) ) {
            llKaoheOperation.setVisibility( View.GONE );

        }
    }

    private
    void getDetInfo() {
        // The server expects the key "utaskId" in lower case, unlike the "uTaskId" Intent extra.
        Map<String, String> map = new HashMap<>( );
        map.put( "utaskId" , uTaskId );
        map.put( "userId" , userId );
        map.put( "id" , id );
        request.sendVolleyPost( TAG , ConstantsUtil.URL + "task/getmyassessinfo" , map , new HttpCallBack<JSONObject>( ) {
            @Override
            public
            void ResponseResult( JSONObject result ) {
                try {

                    // Only code 0 fills the screen; any other code leaves the layout as it was
                    // with no message.
                    int resultCode = Integer.parseInt( result.getString( "resultCode" ) );
                    if ( resultCode == 0 ) {

                        JSONObject jsonObject = result.getJSONObject( "returnObject" );
                        LogUtil.d( TAG , "fanhuiL:" + jsonObject.toString( ) );
                        // A null "map" or an empty array also returns quietly, leaving the
                        // layout's default texts.
                        if ( jsonObject.isNull( "map" ) ) {
                            return;
                        }
                        JSONArray mapArr = jsonObject.getJSONArray( "map" );
                        if ( mapArr.length( ) <= 0 ) {
                            return;
                        }

                        // Only the first record is shown, even if the array holds more.
                        JSONObject itemObject = mapArr.getJSONObject( 0 );

                        // Most fields come through the Gson bean. PIC, SHCONTENT and SHNAME are
                        // read straight from the JSON object, guarded by isNull.
                        TaskAssessBean taskAssessBean = new Gson( ).fromJson( itemObject.toString( ) , TaskAssessBean.class );

                        tvKaoheDoTime.setText( taskAssessBean.getCREATE_TIME( ) );
                        tvKaoheClientName.setText( taskAssessBean.getKHNAME( ) == null ? "无" : taskAssessBean.getKHNAME( ) );
                        tvKaoheVisibleTimes.setText( taskAssessBean.getBFCOUNT( ) == null ? "无" : taskAssessBean.getBFCOUNT( ) );

                        if ( itemObject.isNull( "PIC" ) == false ) {

                            setData( itemObject.getString( "PIC" ) );
                        }
                        if ( itemObject.isNull( "SHCONTENT" ) == false ) {
                            tvKaoheMessage.setText( itemObject.getString( "SHCONTENT" ) );
                        }

                        if ( taskAssessBean.getTASK_RULE( ) != null ) {
                            tvKaoheTaskIntroduce.setText( taskAssessBean.getTASK_RULE( ) );
                        }
                        if ( taskAssessBean.getEND_TIME( ) != null ) {
                            tvKaoheAssessTime.setText( "考核时间：" + taskAssessBean.getEND_TIME( ) );
                        }


                        if ( itemObject.isNull( "SHCONTENT" ) == false ) {
                            tvKaoheMessage.setText( itemObject.getString( "SHCONTENT" ) );
                        }
                        if ( itemObject.isNull( "SHNAME" ) == false ) {
                            tvKaohePersonApproving.setText( "审核人：" + itemObject.getString( "SHNAME" ) );
                        }
                        // replacePhone masks the number unless the signed-in user matches the
                        // record's USERID. A null number becomes an empty string only when it is
                        // masked.
                        String mobile = taskAssessBean.getBFMOBILE( );

                        // Only the owner of the task sees the full phone number
                        if ( !MyApplication.getApp( ).getUserInfo( ).getUserId( ).equals( taskAssessBean.getUSERID( ) ) ) {
                            mobile = replacePhone( mobile );
                        }


                        tvKaoheVisiblePhone.setText( mobile );
                        tvKaoheTopic.setText( taskAssessBean.getBFSUBJECT( ) == null ? "无" : taskAssessBean.getBFSUBJECT( ) );
                        tvKaoheClientQuestion.setText( taskAssessBean.getBFRESULT( ) == null ? "无" : taskAssessBean.getBFRESULT( ) );
                        tvKaoheOtherQuestion.setText( taskAssessBean.getBFREMARK( ) == null ? "无" : taskAssessBean.getBFREMARK( ) );
                        // The follow-up date is formatted as year-month-day; when it is null, "无"
                        // is shown instead.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
                        tvKaohePlanDate.setText( taskAssessBean.getBFFOLLOWUPDATE( ) == null ? "无" : simpleDateFormat.format( new Date( taskAssessBean.getBFFOLLOWUPDATE( ) ) ) );
                        tvKaohePlanContent.setText( taskAssessBean.getBFFOLLOWUP( ) == null ? "无" : taskAssessBean.getBFFOLLOWUP( ) );
                        tvKaohePlanLater.setText( taskAssessBean.getBFFOLLOWUPPLAN( ) == null ? "无" : taskAssessBean.getBFFOLLOWUPPLAN( ) );
                        tvKaoheSuperiorQuestion.setText( taskAssessBean.getCONSULT( ) == null ? "无" : taskAssessBean.getCONSULT( ) );


                    }

                } catch ( JSONException e ) {
                    // A missing key or wrong type in the response stops the remaining updates and
                    // shows a parse-failure toast.
                    e.printStackTrace( );
                    showToast( "数据解析失败" );

                }

            }

            @Override
            public
            void ResponseError( VolleyError error ) {
                // Network or server failures show only the shared error string; nothing is
                // retried.
                showToast( getResources( ).getString( R.string.volley_error ) );
            }
        } );

    }

    private
    void setData( String pic ) {
        final List<String> urlList;
        // Several picture urls are joined with "**"
        if ( pic.indexOf( "**" ) > 1 ) {
            // Example: "a.jpg**b.jpg" has "**" at index 5, giving two URLs. If "**" is absent, or
            // sits at index 0 or 1, the whole string is kept as a single URL.
            urlList = Arrays.asList( pic.split( "\\*\\*" ) );
        } else {
            urlList = Arrays.asList( pic );
        }

        // Replaces the adapter's list instead of adding to stringList, so a second call would not
        // keep older URLs.
        adapter.setDatas( urlList );
        adapter.notifyDataSetChanged( );
        if ( urlList.size( ) > 0 ) {
            examineGv.setOnItemClickListener( new AdapterView.OnItemClickListener( ) {


                @Override
                public
                void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
                    // The popup gets the whole URL list whichever cell was tapped; position is not
                    // passed on.
                    mPopWindow = new FeedBackPW( AssessActivity.this , urlList );

                    mPopWindow.showAtLocation( examineGv , Gravity.CENTER , 0 , 0 );

                }
            } );
        }
    }

    public
    void onClick( View view ) {
        // The binding class's button listeners forward clicks here. The switch has no cases, so a
        // click that reaches this method changes nothing.
        switch ( view.getId( ) ) {

        }
    }


    @Override
    public
    void onActivityResult( int requestCode , int resultCode , Intent data ) {
        super.onActivityResult( requestCode , resultCode , data );
        switch ( requestCode ) {
            case 1:

                // Any other result code keeps this screen open, so the reviewer can try again.
                if ( resultCode == Activity.RESULT_OK ) {
                    // Passing RESULT_OK up lets the screen that opened this one react to the
                    // finished assessment.
                    setResult( Activity.RESULT_OK );
                    finish( );
                }


                break;
        }
    }

    private
    String replacePhone( String mobile ) {
        if ( mobile == null ) {
            return "";
        }
        if ( mobile.length( ) > 4 ) {
            mobile = mobile.substring( 0 , mobile.length( ) - 4 ) + "****";
        }
        return mobile;
    }
}
