/*
 * Runs the audience-side live chat room screen: it inflates the layout, hosts an audience
 * fragment, a tabbed pager of chat-room pages, a barrage overlay, a text input and a gift panel.
 * The host activity must call setLiveAllInfo after the view exists; that builds the pager and tabs
 * and, for live rooms, loads the balance and gift list over HTTP. A gift goes from sendGift
 * through an optional question dialog to payGiftNimCorn (expense request), then sendGiftNimMsg (IM
 * custom message), then a balance refresh. Text messages are posted on EventBus as
 * ChatMessageEvent rather than sent here. roomId and chatRoomMessageFragment must be set before
 * anything is sent.
 */
package com.netease.live.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.content.Intent;

import com.lorravik.jmm.ui.school.activity.CollegeTopUpActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evletor.library.utils.DensityUtil;
import com.netease.live.DemoCache;
import com.netease.live.R;
import com.netease.live.activity.LiveAudienceActivity;
import com.netease.live.event.FocusEvent;
import com.netease.live.event.HideTabsLayoutEvent;
import com.netease.live.nim.adapter.GiftListAdapter;
import com.netease.live.nim.model.GiftInfo;
import com.netease.live.server.entity.MoneyBalanceModel;
import com.netease.live.widget.QuestionDialog;
import com.netease.nim.uikit.business.chatroom.event.ChatMessageEvent;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nim.uikit.business.chatroom.viewholder.GiftAttachment;
import com.netease.nim.uikit.common.ui.barrage.BarrageConfig;
import com.netease.nim.uikit.common.ui.barrage.BarrageSurfaceView;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.model.LiveAllInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.utils.httpinterface.HttpCallBack;
import com.utils.httpinterface.InsNovate;
import com.jalnolia.chatroom.adapter.ChatRoomTabPagerAdapter;
import com.jalnolia.chatroom.fragment.tab.ChatRoomTabFragment;
import com.jalnolia.chatroom.helper.ChatRoomHelper;
import com.jalnolia.chatroom.viewpager.FadeInOutPageTransformer;
import com.jalnolia.chatroom.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomFragment extends ChatRoomTabFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView audienceNumber;

    private FrameLayout audioFragmentContainer;

    private View view;

    private ImageView imageView;

    private RelativeLayout rootView;

    private TextView statusText;

    private ImageView backImage;

    private PagerSlidingTabStrip tabs;

    private ViewPager viewPager;

    private LinearLayout tabStripLayout;

    private LinearLayout sendMsgLayout;

    private EditText textMsgInfo;

    private ImageView sendGigtMsg;

    private TextView sendTextMsg;

    private LiveAllInfo liveAllInfo;

    private ChatRoomTabPagerAdapter adapter;

    /**
     * Created and committed into audioFragmentContainer by findViews, so it exists once
     * onCreateView has run.
     */
    private AudienceFragment audienceFragment;

    /**
     * Set by setupPager; decides whether tapping back also leaves the chat room and whether
     * hideTabsEvent may show the send bar again.
     */
    private boolean isLive;

    private FrameLayout audioLayout;

    private LinearLayout audioLayoutRoot;

    /**
     * Last ViewPager scroll state; selectPage only notifies the adapter when this is idle.
     */
    private int scrollState;

    /**
     * Target room for every text and gift message built here; it stays null until setRoomId is
     * called.
     */
    private String roomId;

    private RelativeLayout giftPanel;

    private RecyclerView giftListView;

    private TextView yuEr;

    /**
     * The same list instance is handed to GiftListAdapter, so getGiftInfo refills it in place and
     * then notifies the adapter instead of swapping the reference.
     */
    private List<GiftInfo.GiftListBean> giftDataList = new ArrayList<>();

    private boolean isGiftLoaded = false;

    private GiftListAdapter giftListAdapter;

    private QuestionDialog questionDialog;

    private BarrageSurfaceView barrageView;

    /**
     * Receives each sent gift message in sendGiftNimMsg, so it must be set before the first gift
     * is sent.
     */
    private ChatRoomMessageFragment chatRoomMessageFragment;

    private static final boolean SHOW_BARRAGE = false;

    @Override

    protected void onInit() {

    }

    @Override

    public void onCreate(Bundle savedInstanceState) {

        // Registration here is paired with the unregister in onDestroy, so bus events can reach
        // hideTabsEvent and getFocus over the whole fragment lifetime, even while no view exists.
        super.onCreate(savedInstanceState);

        // 注册EventBus

        EventBus.getDefault().register(this);

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView must be assigned before findViews, which attaches the keyboard layout listener
        // to it.
        view = inflater.inflate(R.layout.live_chat_room_fragment, container, false);

        rootView = (RelativeLayout) view.findViewById(R.id.roomView);

        findViews();

        return view;

    }

    public void updateOnlineStatus(boolean isOnline) {

        // The status label is only visible while offline.
        statusText.setVisibility(isOnline ? View.GONE : View.VISIBLE);

    }

    public void updateView() {

        // Assumes the host is LiveAudienceActivity; the cover image is loaded by that activity's
        // room id, not by the roomId field.
        ChatRoomHelper.setCoverImage(((LiveAudienceActivity) getActivity()).getRoomInfo().getRoomId(), imageView, true);

    }

    @Override

    public void onResume() {

        super.onResume();

        // Before setLiveAllInfo the info is null and the refresh is skipped; afterwards each
        // resume reloads the balance, for example after returning from the top-up screen.
        if (liveAllInfo != null) {

            getMoneyBalance(liveAllInfo.getUserId());

        }

    }

    @Override

    public void onDestroy() {

        // Unregistering before super.onDestroy stops bus callbacks from touching this fragment's
        // views once it is torn down.
        EventBus.getDefault().unregister(this);

        super.onDestroy();

    }

    private void findViews() {

        audioFragmentContainer = (FrameLayout) view.findViewById(R.id.audioFragmentContainer); // 音频互动直播

        audienceFragment = new AudienceFragment();

        Bundle data = new Bundle();

        // The audience fragment is told to show its controls.
        data.putBoolean("show_control", true);

        audienceFragment.setArguments(data);


        audienceNumber = (TextView) view.findViewById(R.id.audienceNumber);

        // 背景图片

        imageView = (ImageView) view.findViewById(R.id.chat_room_view);

        // 直播状态

        statusText = (TextView) view.findViewById(R.id.online_status);

        // 退出箭头

        backImage = (ImageView) view.findViewById(R.id.back_arrow);

        // tabs

        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.chat_room_tabs);

        // viewpager

        viewPager = (ViewPager) view.findViewById(R.id.chat_room_viewpager);

        // 文本消息输入

        textMsgInfo = (EditText) view.findViewById(R.id.textMsgInfo);

        textMsgInfo.setOnClickListener(this);

        // 礼物消息提交

        sendGigtMsg = (ImageView) view.findViewById(R.id.sendGiftMsg);

        sendGigtMsg.setOnClickListener(this);

        // 发送文本消息

        sendTextMsg = (TextView) view.findViewById(R.id.sendTextMsg);

        sendTextMsg.setOnClickListener(this);

        tabStripLayout = (LinearLayout) view.findViewById(R.id.tabStripLayout);

        TextView sendTextMsg = (TextView) view.findViewById(R.id.sendTextMsg);

        sendMsgLayout = (LinearLayout) view.findViewById(R.id.sendMsgLayout);

        audioLayout = (FrameLayout) view.findViewById(R.id.audioLayout);

        audioLayoutRoot = (LinearLayout) view.findViewById(R.id.audioLayoutRoot);

        // Back always asks the host activity to close the room; only a live room is first exited
        // through the chat room service.
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                if (isLive) {

                    NIMClient.getService(ChatRoomService.class).exitChatRoom(((LiveAudienceActivity) getActivity()).getRoomInfo().getRoomId());

                }

                ((LiveAudienceActivity) getActivity()).onExitedChatRoom();

            }

        });

        ((ViewStub) view.findViewById(R.id.barrage_view_stub)).inflate();

        // The ViewStub must be inflated first; the barrage view only exists inside the inflated
        // layout, and showBarrage and initBandageView depend on it.
        barrageView = (BarrageSurfaceView) view.findViewById(R.id.barrage_view_after_inflate).findViewById(R.id.barrage_view);

        // The layout listener runs after every layout pass and swaps the gift and send buttons
        // according to keyboard visibility.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalListener);

        giftPanel = (RelativeLayout) view.findViewById(R.id.giftPanel);

        giftListView = (RecyclerView) view.findViewById(R.id.giftList);

        view.findViewById(R.id.chatRoomRecharge).setOnClickListener(this);

        yuEr = (TextView) view.findViewById(R.id.yuEr);

        view.findViewById(R.id.giveGift).setOnClickListener(this);

        // The gift grid shows four gifts per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);

        giftListView.setLayoutManager(gridLayoutManager);

        giftListAdapter = new GiftListAdapter(getActivity(), giftDataList);

        giftListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override

            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A tap only marks the gift as selected; sending waits for the give-gift button.
                giftListAdapter.setItemSelect(position);

            }

        });

        giftListView.setAdapter(giftListAdapter);

        giftPanel.setOnClickListener(this);

        // The audience fragment is attached last through the child fragment manager, so its
        // lifecycle follows this fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        transaction.replace(R.id.audioFragmentContainer, audienceFragment);

        transaction.commit();

    }

    public void showBarrage(String nickName) {

        barrageView.addTextBarrage(nickName);

    }

    private void setupPager(boolean isLive) {

        this.isLive = isLive;

        // The adapter gets the current liveAllInfo, so setLiveAllInfo assigns the field before
        // calling this.
        adapter = new ChatRoomTabPagerAdapter(getFragmentManager(), getActivity(), viewPager, liveAllInfo, isLive);

        // Every page the adapter reports as cacheable is kept alive off screen, so switching tabs
        // does not recreate them.
        viewPager.setOffscreenPageLimit(adapter.getCacheCount());

        viewPager.setPageTransformer(true, new FadeInOutPageTransformer());

        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(this);

    }

    private void setupTabs() {

        tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {

            @Override

            public int getTabLayoutResId(int position) {

                return R.layout.chat_room_tab_layout;

            }

            @Override

            public boolean screenAdaptation() {

                return true;

            }

        });

        // The strip must be bound after setupPager has set the pager adapter, and the adapter also
        // serves as the tab click and double-tap listener.
        tabs.setViewPager(viewPager);

        tabs.setOnTabClickListener(adapter);

        tabs.setOnTabDoubleTapListener(adapter);

    }

    @Override

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);

        // Scroll progress goes to both the tab strip indicator and the pager adapter.
        adapter.onPageScrolled(position);

    }

    @Override

    public void onPageSelected(int position) {

        tabs.onPageSelected(position);

        selectPage(position);

    }

    @Override

    public void onPageScrollStateChanged(int state) {

        tabs.onPageScrollStateChanged(state);

        scrollState = state;

        // When a swipe settles to idle, this second call is the one that notifies the adapter,
        // because onPageSelected fires while still scrolling.
        selectPage(viewPager.getCurrentItem());

    }

    private void selectPage(int position) {

        // During a drag or settle nothing is reported; the page is taken from the pager itself,
        // not from the argument.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {

            adapter.onPageSelected(viewPager.getCurrentItem());

        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sendGiftMsg) {
            // The gift button only opens the panel; tapping the panel background hides it again.
            giftPanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.textMsgInfo) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Tapping the input forces the soft keyboard open for this fragment's view.
            imm.showSoftInput(this.view, InputMethodManager.SHOW_FORCED);
        } else if (id == R.id.sendTextMsg) {
            String content = textMsgInfo.getText().toString().trim();
            // Whitespace-only input is trimmed to empty and rejected with a toast.
            if (content.isEmpty()) {
                Toast.makeText(getActivity(), "消息不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The message is only built here and posted as ChatMessageEvent; a bus subscriber
            // elsewhere does the actual send.
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, content);
            ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
            chatMessageEvent.setMessageInfo(message);
            EventBus.getDefault().post(chatMessageEvent);
            // After posting, the input is cleared and the keyboard hidden, which also makes the
            // layout listener show the gift button again.
            textMsgInfo.setText("");
            InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm2.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        } else if (id == R.id.chatRoomRecharge) {
            startActivity(new Intent(getActivity(), CollegeTopUpActivity.class));
        } else if (id == R.id.giveGift) {
            sendGift();
        } else if (id == R.id.giftPanel) {
            giftPanel.setVisibility(View.GONE);
        }
    }

    private void setMemberType(ChatRoomMessage message) {
        // The member is looked up in the local member cache for the current account; with no
        // cached member or type the message is sent without any extension.
        Map<String, Object> exts = new HashMap<>();
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, DemoCache.getAccount());
        if (member == null || member.getMemberType() == null) {
            return;
        }
        // Receivers get the sender's member type as the numeric value under the key "type".
        exts.put("type", member.getMemberType().getValue());
        message.setRemoteExtension(exts);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    /**
     * Loads the gift catalogue; called from setLiveAllInfo only for live rooms.
     */
    private void getGiftInfo() {
        HashMap<String, Object> params = new HashMap<>();
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost("college/gift_list", params, new HttpCallBack(GiftInfo.class) {

            @Override

            public void onSuccess(Object obj) {
                // Clearing before addAll replaces the catalogue rather than appending duplicates
                // on a repeated load.
                giftDataList.clear();
                GiftInfo giftInfos = (GiftInfo) obj;
                giftDataList.addAll(giftInfos.getGiftList());
                giftListAdapter.notifyDataSetChanged();
            }


            @Override

            public void onFail(String msg) {

            }

        });

    }

    /**
     * 设置观众人数
     *
     * @param number 观众人数
     */

    public void setAudienceNumber(int number) {
        // The counter is revealed on first update; for example 12 is shown as "12人观看".
        audienceNumber.setVisibility(View.VISIBLE);
        audienceNumber.setText(number + "人观看");
    }

    private void sendGift() {
        // The panel is hidden before the selection check, so even with nothing selected the user
        // returns to the chat view.
        giftPanel.setVisibility(TextView.INVISIBLE);
        GiftInfo.GiftListBean item = giftListAdapter.getSelectItem();
        if (item == null) {
            Toast.makeText(getActivity(), "请选择要发送的礼物", Toast.LENGTH_SHORT).show();
        } else {
            final int giftId = item.getGift_id();
            final String giftName = item.getGift_name();
            // Any positive gold count marks the gift as paid; is_question equal to 1 means the
            // sender must write a question.
            boolean needAfford = item.getGold_count() > 0;
            boolean needQuestion = item.getIs_question() == 1;
            // Without a question the gift is paid for at once with an empty question string.
            if (!needAfford && !needQuestion) {
                payGiftNimCorn(giftId, giftName, "");
            } else if (!needAfford && needQuestion) {
                // A question dialog is shown, and payment only starts when the user confirms,
                // passing the typed text along.
                questionDialog = new QuestionDialog(getActivity(), new QuestionDialog.QuestionDialogLisenter() {
                    @Override
                    public void onOkClicked(String question) {
                        payGiftNimCorn(giftId, giftName, question);
                        questionDialog.dismiss();
                    }
                });
                questionDialog.show();
            } else if (needAfford && !needQuestion) {
                // Paid gifts without a question also go straight to payment, because the amount is
                // charged by the expense request, not checked locally.
                payGiftNimCorn(giftId, giftName, "");
            } else if (needAfford && needQuestion) {
                // Paid gifts that need a question follow the same dialog flow as free ones.
                questionDialog = new QuestionDialog(getActivity(), new QuestionDialog.QuestionDialogLisenter() {
                    @Override
                    public void onOkClicked(String question) {
                        payGiftNimCorn(giftId, giftName, question);
                        questionDialog.dismiss();
                    }
                });
                questionDialog.show();
            }

        }
    }

    public LiveAllInfo getLiveAllInfo() {
        return liveAllInfo;
    }

    /**
     * Must be called after onCreateView, since it configures the pager, tabs and send bar.
     */
    public void setLiveAllInfo(LiveAllInfo liveAllInfo, Boolean isLive) {
        this.liveAllInfo = liveAllInfo;
        // The pager has to be set up before the tabs, which bind to the pager and its adapter.
        setupPager(isLive);
        setupTabs();
        if (isLive) {
            getMoneyBalance(liveAllInfo.getUserId());
            getGiftInfo();
        } else {
            // A room that is not live hides the send bar and the viewer count.
            sendMsgLayout.setVisibility(View.GONE);
            audienceNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Records the purchase through the expense endpoint as type "3" with the gift id as a string,
     * the question and the live room id; only a successful response leads to the IM message.
     */
    public void payGiftNimCorn(final int giftId, final String giftName, final String questionStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", liveAllInfo.getUserId());
        params.put("type", "3");
        params.put("typeId", giftId + "");
        params.put("question", questionStr);
        params.put("lbRoomId", liveAllInfo.getRoomId());
        InsNovate.addSingInfo(params);
        InsNovate.getNovate().rxPost("college/expense", params, new HttpCallBack(String.class) {
            @Override
            public void onSuccess(Object obj) {
                // The chat message is sent only after the server has accepted the expense, so an
                // unpaid gift is never announced.
                sendGiftNimMsg(giftId, giftName, questionStr);
                // The balance is refreshed once the expense request has succeeded.
                getMoneyBalance(liveAllInfo.getUserId());
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void sendGiftNimMsg(final int giftId, final String giftName, final String questionStr) {
        // Each send announces exactly one unit of the gift, and the question travels in the
        // attachment.
        GiftAttachment attachment = new GiftAttachment(giftId, 1, giftName, questionStr);
        final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);
        setMemberType(message);
        // The second sendMessage argument is false; the callback only reports the outcome, and the
        // panel state below is reset without waiting for it.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {

            @Override

            public void onSuccess(Void param) {
                // Only gifts with a non-empty question add a barrage line, in the form
                // "name:question".
                if (questionStr != null && questionStr.length() > 0) {
                    String nameQuestion = DemoCache.getUserInfo().getName() + ":" + questionStr;
                    barrageView.addTextBarrage(nameQuestion);
                }
            }

            @Override

            public void onFailed(int code) {

                // Code 13004 is reported as the user being muted and 13006 as the whole room being
                // muted; any other code is shown as a number.
                if (code == 13004) {

                    Toast.makeText(DemoCache.getContext(), "用户被禁言,无法发送礼物", Toast.LENGTH_SHORT).show();

                } else if (code == 13006) {

                    Toast.makeText(DemoCache.getContext(), "全体禁言,无法发送礼物", Toast.LENGTH_SHORT).show();

                } else {

                    Toast.makeText(DemoCache.getContext(), "消息发送失败：code:" + code, Toast.LENGTH_SHORT).show();

                }

            }

            @Override

            public void onException(Throwable exception) {

                Toast.makeText(DemoCache.getContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();

            }

        });

        // Clearing the selection to -1 means the next send needs a fresh gift choice.
        giftListAdapter.setSelectPosition(-1);

        // The message is handed to the message fragment straight away, before the send result is
        // known.
        chatRoomMessageFragment.onGiftMsgSend(message);

    }

    // Toggles the gift and send-text buttons depending on whether the soft keyboard is shown
    private ViewTreeObserver.OnGlobalLayoutListener globalListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override

        public void onGlobalLayout() {

            // The visible window frame shrinks while the soft keyboard is open.
            Rect r = new Rect();

            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            Point size = new Point();

            getActivity().getWindowManager().getDefaultDisplay().getSize(size);

            // The keyboard counts as open when more than a third of the display height is hidden;
            // for example with size.y 1920 and r.bottom 1100 the gap 820 exceeds 640, so the
            // send-text button shows.
            if (Math.abs(size.y - r.bottom) > size.y / 3) {

                sendGigtMsg.setVisibility(View.INVISIBLE);

                sendTextMsg.setVisibility(View.VISIBLE);

            } else {

                sendGigtMsg.setVisibility(View.VISIBLE);

                sendTextMsg.setVisibility(View.INVISIBLE);

            }

        }

    };


    /**
     * Shows the balance as "余额(x)"; called on setup, on resume and after each paid gift.
     */
    private void getMoneyBalance(String userId) {

        Map<String, Object> params = new HashMap<>();

        params.put("userId", userId);

        InsNovate.addSingInfo(params);

        InsNovate.getNovate().rxPost("college/getUserBalance", params, new HttpCallBack(MoneyBalanceModel.class) {
            @Override

            public void onSuccess(Object balance) {

                MoneyBalanceModel moneyBalanceModel = (MoneyBalanceModel) balance;

                // The label is replaced on every successful response, and a failure keeps the last
                // value.
                yuEr.setText("余额(" + moneyBalanceModel.getBalance() + ")");

            }

            @Override

            public void onFail(String msg) {


            }

        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideTabsEvent(HideTabsLayoutEvent event) {
        // Showing restores the tabs and pager at a 217dp audio area; the send bar only comes back
        // for live rooms.
        if (event.isShow()) {
            tabStripLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            if (isLive) {
                sendMsgLayout.setVisibility(View.VISIBLE);
            }
            ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
            int types = DensityUtil.dip2px(getActivity(), 217f);
            layoutParams.height = types;
            audioLayout.setLayoutParams(layoutParams);
        } else {
            tabStripLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            sendMsgLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
            // Hiding the tabs, pager and send bar lets the audio area fill the parent.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            audioLayout.setLayoutParams(layoutParams);
        }
    }

    @Subscribe
    public void getFocus(FocusEvent event) {
        // Moves focus to the back arrow so the input field no longer holds it.
        tabs.setFocusable(true);
        backImage.requestFocus();
    }

    public void setChatRoomMessageFragment(ChatRoomMessageFragment chatRoomMessageFragment) {

        this.chatRoomMessageFragment = chatRoomMessageFragment;
    }

    /**
     * Sets up the barrage view with a duration of 4500; it relies on the view that findViews
     * inflated.
     */
    public void initBandageView() {
        BarrageConfig barrageConfig = new BarrageConfig();
        barrageConfig.setDuration(4500);
        barrageView.init(barrageConfig);
    }
}
