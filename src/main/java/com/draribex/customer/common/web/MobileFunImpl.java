/*
 * Bridges a web page running in the fragment's WebView to native Android features. The methods
 * marked with @JavascriptInterface are called from page script. They show dialogs, start
 * activities, read and write the local greenDAO Info and Message tables, and read chat
 * conversations, returning plain strings for the page to parse. A payment starts in pay, which
 * fetches signed order data through PayHelper and hands it to the WeChat or Alipay SDK. The result
 * comes back through two broadcast receivers or a Handler, which call the page's onPaySuccess with
 * 0 or 1. The constructor registers the receivers, so unregisterPayReceivers has to be called when
 * the page goes away.
 */
package com.draribex.customer.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Keep;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cncn.youmengsharelib.ShareListener;
import com.cncn.youmengsharelib.SharePlatform;
import com.cncn.youmengsharelib.ui.SharePlatformsFragment;
import com.draribex.customer.account.AccountManager;
import com.draribex.customer.account.Login.ForgetActivity;
import com.draribex.customer.account.Login.LoginActivity;
import com.draribex.customer.account.UrlCenter;
import com.draribex.customer.app.MyApplication;
import com.draribex.customer.app.bean.GetUserInfo;
import com.draribex.customer.app.bean.MessageList;
import com.draribex.customer.common.http.MyHttpRequest;
import com.draribex.customer.common.http.TokenInfo;
import com.draribex.customer.common.pay.AliPayInfo;
import com.draribex.customer.common.pay.AlipayHandler;
import com.draribex.customer.common.pay.PayHelper;
import com.draribex.customer.common.pay.PayReceiver;
import com.draribex.customer.common.pay.PayReceiverFail;
import com.draribex.customer.common.pay.PayResultCallback;
import com.draribex.customer.common.pay.WechatPayEntity;
import com.draribex.customer.hxChat.ChatActivity;
import com.draribex.customer.messageDao.Info;
import com.draribex.customer.messageDao.InfoDao;
import com.draribex.customer.messageDao.Message;
import com.draribex.customer.messageDao.MessageDao;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.briraria.android.framework.citypicker.ChooseCityDialogFragment;
import com.briraria.android.framework.citypicker.Province;
import com.briraria.android.framework.httprequest.UrlParams;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.dialog.AlertDialogFragment;
import com.briraria.android.frameworkbase.utils.AppUtil;
import com.briraria.android.frameworkbase.utils.EasyToast;
import com.briraria.android.frameworkbase.utils.NetUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one CommonWebviewFragment. Methods called from JavaScript run on the
 * WebView's own background thread, not on the main thread.
 */
public class MobileFunImpl implements MobileFun {
    /**
     * Supplies the context, activity, fragment managers and WebView for every method, so it must
     * stay attached to an activity while the page can call in.
     */
    private CommonWebviewFragment mFragment;
    /**
     * 微信支付API
     */
    private IWXAPI msgApi;
    /**
     * 支付宝
     */
    private PayTask alipay;
    /**
     * Listens for the "wecharpay" broadcast, registered in initPay.
     */
    private PayReceiver payReceiver;
    /**
     * Listens for the "wecharpayfail" broadcast, registered in initPay.
     */
    private PayReceiverFail payReceiverFail;


    private String locationProvider;
    private Map<String, EaseUser> contactsMap;

    /**
     * The fragment must already have an activity, because initPay builds the Alipay PayTask from
     * it and registers receivers on its context.
     */
    public MobileFunImpl(CommonWebviewFragment fragment) {
        this.mFragment = fragment;
        initPay();
        getTokenInfo();

    }

    /**
     * Sets up both payment channels once per instance. The WeChat API object is registered under
     * the app id string, and the Alipay PayTask is bound to the hosting activity.
     */
    private void initPay() {
        msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        alipay = new PayTask(mFragment.getActivity());
        payReceiver = new PayReceiver(new PayResultCallback() {
            @Override
            public void onSuccess() {
                // The page's onPaySuccess takes 0 for a successful payment and 1 for a failed one;
                // every payment path in this class reports through it.
                mFragment.getWebview().loadUrl("javascript:onPaySuccess(0)");
            }

            @Override
            public void onFail() {
                mFragment.getWebview().loadUrl("javascript:onPaySuccess(1)");
            }
        });
        // This registration lasts until unregisterPayReceivers runs; a receiver left registered
        // stays tied to the context.
        getContext().registerReceiver(payReceiver, new IntentFilter("wecharpay"));

        //取消支付广播
        payReceiverFail = new PayReceiverFail(new PayResultCallback() {

            // For the cancel broadcast the mapping is the reverse of the one above: this
            // callback's onSuccess reports 1 to the page and its onFail reports 0.
            @Override
            public void onSuccess() {
                mFragment.getWebview().loadUrl("javascript:onPaySuccess(1)");
            }

            @Override
            public void onFail() {
                mFragment.getWebview().loadUrl("javascript:onPaySuccess(0)");
            }
        });
        getContext().registerReceiver(payReceiverFail, new IntentFilter("wecharpayfail"));

    }

    // 页面销毁时注销支付广播
    public void unregisterPayReceivers() {
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must run exactly once per instance.
        getContext().unregisterReceiver(payReceiver);
        getContext().unregisterReceiver(payReceiverFail);
    }

    @JavascriptInterface
    @Keep
    @Override
    public void login() {
        // Only writes a debug log; no login screen is opened.
        Log.d("kyluzoi", "web use login");
    }

    @JavascriptInterface
    @Keep
    @Override
    public void logOut() {
        // Shows a confirmation dialog; the real logout happens in the dialog's positive button.
        showLogoutDialog();
    }

    @JavascriptInterface
    @Keep
    @Override
    public void showTabBar() {
    }

    @JavascriptInterface
    @Keep
    @Override
    public void share(String title, String content, String imgUrl, String targetUrl) {
        // Opens the share-platform picker with the page's values; each outcome only shows a toast
        // and reports nothing back to the page.
        SharePlatformsFragment fragment = SharePlatformsFragment.newInstance(title, content, imgUrl, targetUrl);
        fragment.setShareListener(new ShareListener() {
            @Override
            public void onShareSuccess(Activity shareActivity, SharePlatform platform) {
                Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareFailed(Activity shareActivity, SharePlatform platform) {
                Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareCancel(Activity shareActivity, SharePlatform platform) {
                Toast.makeText(getContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        fragment.show(mFragment.getFragmentManager(), "");
    }

    @JavascriptInterface
    @Keep
    @Override
    public void hideTabBar() {
    }

    @JavascriptInterface
    @Keep
    @Override
    public void showRegionActionssheet(String info) {
        // The info argument is not read; the picker always starts from its own defaults.
        ChooseCityDialogFragment chooseCityDialog =
                new ChooseCityDialogFragment();
        // Setting the listener after show still works, because a selection can only come from the
        // user once the dialog is visible.
        chooseCityDialog.show(mFragment.getChildFragmentManager());
        chooseCityDialog.setOnCitySelectedListener(new ChooseCityDialogFragment.OnCitySelectedListener() {
            @Override
            public void onSelected(Province province, Province.City city, Province.County county) {

                // Builds the JSON reply by concatenating strings, with the county placed under the
                // key "district". For example, codes P, C and D produce
                // {"province":{"code":"P",...}, "city":{"code":"C",...},
                // "district":{"code":"D",...}}, and the fragment's callLoadUrl receives that
                // string.
                String action = "{\"province\":{\"code\":\"" + province.code + "\",\"label\":\"" + province.label + "\"}, "
                        + "\"city\":{\"code\":\"" + city.code + "\",\"label\":\"" + city.label + "\"}, "
                        + "\"district\":{\"code\":\"" + county.code + "\",\"label\":\"" + county.label + "\"}}";
                mFragment.callLoadUrl(action);
            }
        });
    }

    @JavascriptInterface
    @Keep
    @Override
    public boolean netIsAvalible() {
        // Returns the network state straight to the page as a JavaScript boolean.
        return NetUtil.isAvailable(mFragment.getActivity());
    }

    @JavascriptInterface
    @Keep
    @Override
    public int getVersionCode() {
        return AppUtil.getVersionCode(mFragment.getActivity());
    }

    @JavascriptInterface
    @Keep
    @Override
    public void pay(int payType, String orderNum) {
        Log.e("准备支付", "web use pay" + orderNum);
        Log.e("payType", payType + "");
        // payType 0 selects WeChat and 1 selects Alipay. Any other value is ignored, and the page
        // receives no onPaySuccess call for it.
        switch (payType) {
            // 微信支付
            case 0:
                // The WeChat app must be both installed and able to accept API calls. Otherwise
                // only a toast appears and no order data is requested.
                if (!(msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI())) {
                    Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT).show();
                } else {
                    getWechatPayInfo(orderNum);
                }
                break;
            // 支付宝
            case 1:
                getAlipayInfo(orderNum);
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    @Keep
    @Override
    public void uploadImage(String tag) {

    }

    @JavascriptInterface
    @Keep
    @Override
    public void showToast(String url) {

    }

    @JavascriptInterface
    @Keep
    @Override
    public void back() {
        // Closes the hosting activity, which closes the page along with it.
        mFragment.getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Context getContext() {
        return mFragment.getContext();
    }

    @JavascriptInterface
    @Keep
    @Override
    public String getEaseChatList() {

        // 取出有消息的会话，按最后一条消息的时间排序
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Pairs hold the last message's time as the sort key. Only conversations with at least one
        // loaded message are added, since the key is read from getLastMessage.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Copies the entries while holding the map's own monitor, so the values are read as one
        // consistent snapshot into sortList.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }

            }
        }
        try {
            // Sorts newest first. If sorting throws, the stack trace is printed and the list keeps
            // its insertion order.
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }

        ArrayList<MessageList> ml = new ArrayList<MessageList>();
        ArrayList<String> isMessage = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            MessageList msg = new MessageList();
            // 附件路径的最后两段分别是对方和自己的手机号
            String[] sp = list.get(i).getMessageAttachmentPath().split("/");
            String phone = sp[sp.length - 1];
            String myPhone = sp[sp.length - 2];
            List<EMMessage> allMessages = list.get(i).getAllMessages();
            // The preview text is taken from the string form of the last message's body and split
            // on ":" further down.
            String body = list.get(i).getLastMessage().getBody().toString();
            for (int j = 0; j < allMessages.size(); j++) {
                if (allMessages.get(j).getFrom().equals(myPhone)) {
                    Log.e("00000", "我发起过消息");
                    isMessage.add("1");
                }
            }
            Log.e("我从没发起过消息", "我从没发起过消息");
            // greenDAO's unique() returns the single matching row or null, and throws if more than
            // one row has this phone.
            Info contactInfo = MyApplication.getDaoSession(MyApplication.getAppContext()).getInfoDao()
                    .queryBuilder().where(InfoDao.Properties.Phone.eq(phone)).unique();
            try {
                // A null contactInfo throws NullPointerException here. That sets the current
                // account's is_null flag, which the next branch uses to choose the default
                // portrait and the phone as the name. The branch then resets the flag, so each
                // conversation starts with it false.
                contactInfo.toString();
            } catch (NullPointerException e1) {
                AccountManager.getCurrentAccount().setIs_null(true);
            }
            // 表里没有对方信息时用默认头像和手机号
            if (AccountManager.getCurrentAccount().getIs_null()) {
                contactPortrait = PORTRAIT;
                contactName = phone;
                AccountManager.getCurrentAccount().setIs_null(false);
            } else {
                contactPortrait = contactInfo.getPortrait();
                contactName = contactInfo.getName();
                Log.e("portrait1", "" + contactPortrait);
                Log.e("portrait1", "" + contactName);
            }
            // A body that splits into exactly two parts shows its second part: "txt:\"hi\"" gives
            // "\"hi\"". Any other count, including a text containing an extra colon, gets a
            // placeholder chosen by the first part: image, voice, or the emoji label for anything
            // else. The nested loops assign the same value on every pass.
            String[] split = body.split(":");
            String lastBody = null;
            // 文本消息取内容，其他消息显示类型
            for (int s = 0; s < split.length; s++) {
                if (split.length == 2) {
                    lastBody = split[1];
                } else {
                    for (int z = 0; z < split.length; z++) {
                        if (split[0].equals("image")) {
                            lastBody = "\"[图片]\"";
                        } else if (split[0].equals("voice")) {
                            lastBody = "\"[语音]\"";
                        } else {
                            lastBody = "\"[表情]\"";
                        }
                    }
                }
            }
            msg.setBody(lastBody);
            msg.setPortrait(contactPortrait);
            msg.setName(contactName);
            msg.setPhone(phone);
            ml.add(msg);
        }
        // Relies on ArrayList.toString, giving "[a, b]" built from each MessageList's toString, or
        // "[]" when there are no conversations.
        return ml.toString();
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {

        // Orders by descending time. For keys 100 and 200, compare(100, 200) returns 1, which
        // places the 200 conversation first. Equal times return 0, so their relative order is
        // kept.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first.longValue() > con1.first.longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }


    /**
     * Set by EaseChat and read later inside its asynchronous success callback.
     */
    InfoDao infoDao;
    /**
     * Scratch values rewritten on every iteration of getEaseChatList; they are shared instance
     * state rather than locals.
     */
    String contactName;
    String contactPortrait;

    @JavascriptInterface
    @Keep
    @Override
    public String message() {
        //获取消息表
        MessageDao messageDao = MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();
        //查询消息表
        QueryBuilder<Message> messageQueryBuilder = messageDao.queryBuilder();
        //获取消息表中所有数据
        List<Message> list = messageQueryBuilder.list();
        //反转
        Collections.reverse(list);
        Log.e("list.toString()",list.toString());
        //将所有数据变成String类型
        return list.toString();
    }

    /**
     * Deletes every row whose string type equals the decimal form of the argument. For example,
     * type 3 matches "3" but not "03". A row whose type is null throws NullPointerException.
     */
    @JavascriptInterface
    @Keep
    @Override
        public void cleanMessage(int type) {
            //获取消息表
            MessageDao messageDao = MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();
            //查询消息表
            QueryBuilder<Message> messageQueryBuilder  = messageDao.queryBuilder();
            //获取消息表中所有数据
            List<Message> list =messageQueryBuilder.list();
            Log.e("list.toString()",list.toString());
            // Iterates the list fetched before any deletion, so deleting by key does not shift the
            // indexes being walked.
            for (int i = 0; i < list.size(); i++) {
                //如果取得type和数据库type一样
                if(list.get(i).getType().equals(""+type)){
                    //删除该type
                    messageDao.deleteByKey(list.get(i).getId());
                }
            }
            //反转
            Collections.reverse(list);
        }

    @JavascriptInterface
    @Keep
    @Override
    public String getLocation() {
        // Returns only the stored longitude. When none is stored, it returns the four-letter text
        // "null", so the page always gets a string.
        return AccountManager.getCurrentAccount().getLongitude() != null ?AccountManager.getCurrentAccount().getLongitude():"null" ;
    }

    // 默认头像地址
    private static final String PORTRAIT = "http://cdn.example/8ac9da68-ef50-4c5c-8662-83464a485768.png";

    /**
     * Opens a one-to-one chat with phone, first making sure the Info table holds the contact's
     * display name and portrait.
     */
    @JavascriptInterface
    @Keep
    @Override
    public void EaseChat(String phone, String customerName, String customerPortrait, String masterName, String masterPortrait) {
        final String userId = phone;
        // Chatting with one's own phone is refused with a toast before any database access.
        if (userId.equals(AccountManager.getCurrentAccount().getPhone())) {
            EasyToast.showToast(getContext(), "同一手机号不能聊天");
            return;
        }
        infoDao = MyApplication.getDaoSession(MyApplication.getAppContext()).getInfoDao();

        // 查询表中phone等于该手机号的记录
        final Info oldInfo = infoDao.queryBuilder().where(InfoDao.Properties.Phone.eq(phone))
                .unique();
        //判断用户信息是否已经插入数据库
        if (oldInfo != null) {
            // For a contact already cached, the server is asked for fresh details using only the
            // part before the first underscore: "abc_1" becomes "abc". Type "2" is sent with it.
            String s = userId.split("_")[0];
            MyHttpRequest request = new MyHttpRequest(getContext());
            final UrlParams urlParams = new UrlParams();

            urlParams.put("phone", s);
            urlParams.put("type", "2");
            request.get(UrlCenter.GET_USER_INFO, urlParams, new DataRequestListener<GetUserInfo>(GetUserInfo.class) {
                @Override
                public void onStart(Context context, String url) {
                    super.onStart(context, url);

                }

                @Override
                public void onSuccess(GetUserInfo o) {
                    super.onSuccess(o);

                    // Replaces the cached row by deleting and re-inserting it. The chat then uses
                    // the server's nickname and avatar rather than the masterName and
                    // masterPortrait arguments.
                    Long id = oldInfo.getId();
                    infoDao.deleteByKey(id);
                    Info info = new Info(userId, o.getNick_name(), o.getAvatar());
                    infoDao.insert(info);
                    Log.e("infoDao1", "" + infoDao.queryBuilder().build().list().get(0).getPortrait());
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("customerName", customerName);
                    intent.putExtra("customerPortrait", customerPortrait);
                    intent.putExtra("masterName", o.getNick_name());
                    intent.putExtra("masterPortrait", o.getAvatar());
                    intent.putExtra("userId", userId);
                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                    getContext().startActivity(intent);
                }

                // On failure the chat is not opened and the old row is kept.
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        } else {
            //将用户信息存入表里
            Info info = new Info(phone, masterName, masterPortrait);

            // First contact: the caller's masterName and masterPortrait are stored as given, then
            // the chat opens without any network call.
            infoDao.insert(info);

            Log.e("infoDao", infoDao.queryBuilder().build().list().get(0).getPhone());
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("customerName", customerName);
            intent.putExtra("customerPortrait", customerPortrait);
            intent.putExtra("masterName", masterName);
            intent.putExtra("masterPortrait", masterPortrait);
            intent.putExtra("userId", userId);
            intent.putExtra("chatType", EMMessage.ChatType.Chat);
            getContext().startActivity(intent);
        }
    }

    /**
     * Only assigns the map; no method in this class reads it.
     */
    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    /**
     * Fetches the signed WeChat parameters for the order. The request to WeChat is sent before the
     * listener's base onSuccess runs.
     */
    private void getWechatPayInfo(String orderNo) {
        PayHelper.wechatPay(getContext(), orderNo, new DataRequestListener<WechatPayEntity>(WechatPayEntity.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(WechatPayEntity o) {
                onStartWechatPay(o);
                super.onSuccess(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Fetches the Alipay order string for the order. Here the base onSuccess runs before payment
     * starts.
     */
    private void getAlipayInfo(String orderNum) {
        PayHelper.aliPay(getContext(), orderNum, new DataRequestListener<AliPayInfo>(AliPayInfo.class) {
            @Override
            public void onStart(Context context, String url) {
                super.onStart(context, url);
            }

            @Override
            public void onSuccess(AliPayInfo o) {
                super.onSuccess(o);
                startAliPay(o);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Receives the result posted from the Alipay thread. Its callbacks report 0 or 1 to the page
     * in the same way as payReceiver.
     */
    private AlipayHandler alipayHandler = new AlipayHandler(new PayResultCallback() {
        @Override
        public void onSuccess() {
            mFragment.getWebview().loadUrl("javascript:onPaySuccess(0)");
        }

        @Override
        public void onFail() {
            mFragment.getWebview().loadUrl("javascript:onPaySuccess(1)");
        }
    });

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result string
     * travels back in a Message with what set to 1.
     */
    private void startAliPay(final AliPayInfo info) {
        Log.e("info", info.getOrderString());

        // 支付宝支付需在子线程中调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                String result = alipay.pay(info.getOrderString());
                android.os.Message msg = new android.os.Message();
                msg.what = 1;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @JavascriptInterface
    @Keep
    @Override
    public String getTokenInfo() {
        String result = null;
        if (AccountManager.isTokenValid()) {
            TokenInfo tokenInfo = AccountManager.getTokenInfo();

            result = tokenInfo.toString();
        }
        return result;
    }


    @JavascriptInterface
    @Keep
    @Override
    public void tocleanCache() {
        // Measures the app's cache directory once. The same size string is shown in a toast,
        // decides which dialog appears, and is reused in the confirmation text.
        File file = mFragment.getActivity().getCacheDir();

        final String cacheSize = FileUtils.size(file);

        showCacheDialog(file, cacheSize);
        Toast.makeText(getContext(), cacheSize, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    @Keep
    @Override
    public void forgetWord() {
        // Opens the forgot-password screen with mode 2.
        ForgetActivity.start(mFragment.getContext(), 2);

    }

    private void showCacheDialog(final File cache, String cacheSize) {

        // Only the exact text "0B" counts as empty. Any other string produced by FileUtils.size
        // leads to the confirm dialog.
        if ("0B".equals(cacheSize)) {
            final AlertDialogFragment nullCacheDialogFrag =
                    new AlertDialogFragment();
            nullCacheDialogFrag.setMessage("无缓存")
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            nullCacheDialogFrag.dismiss();
                        }
                    })
                    .show(mFragment.getFragmentManager());

        } else {
            final AlertDialogFragment cleanDialogFrag =
                    new AlertDialogFragment();
            cleanDialogFrag.setMessage("确认清除" + cacheSize + "缓存?")
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cleanDialogFrag.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes the files under the cache directory, then reports the size
                            // measured before the dialog opened, not a fresh measurement.
                            FileUtils.delFilesFromPath(cache);
                            cleanDialogFrag.dismiss();
                            Toast.makeText(getContext(), "已清除" + cacheSize + "缓存!", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .show(mFragment.getFragmentManager());
        }
    }

    /**
     * Asks for confirmation. Cancel only dismisses the dialog; confirm ends the session.
     */
    private void showLogoutDialog() {

        final AlertDialogFragment dialogOutFragment = new AlertDialogFragment();
        dialogOutFragment.setMessage("是否确定退出？").setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogOutFragment.dismiss();
            }
        })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the stored token first, so no later call to getTokenInfo returns
                        // it. Then it closes the page, logs out of the chat service and opens the
                        // login screen.
                        AccountManager.getTokenInfo().clear();
                        dialogOutFragment.dismiss();
                        mFragment.getActivity().finish();

                        EMClient.getInstance().logout(true);
                        LoginActivity.start(mFragment.getContext());
                    }
                }).show(mFragment.getFragmentManager());

    }

    // WechatApi 微信支付
    private void onStartWechatPay(WechatPayEntity wechatPayEntity) {
        // Copies the server-signed fields one to one into a WeChat PayReq. In this class the
        // outcome comes back only through the two broadcast receivers registered in initPay.
        PayReq request = new PayReq();
        request.appId = wechatPayEntity.getAppid();
        request.partnerId = wechatPayEntity.getPartnerid();
        request.prepayId = wechatPayEntity.getPrepayid();
        request.packageValue = wechatPayEntity.getPackageX();
        request.nonceStr = wechatPayEntity.getNoncestr();
        request.timeStamp = wechatPayEntity.getTimestamp();
        request.sign = wechatPayEntity.getSign();
        msgApi.sendReq(request);
    }

    /**
     * Static access to the same Message table used by message and cleanMessage, usable without an
     * instance.
     */
    public static MessageDao getMessageDao() {
        return MyApplication.getDaoSession(MyApplication.getAppContext()).getMessageDao();
    }
}
