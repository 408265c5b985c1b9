/*
 * Maps each server endpoint the app calls to its relative path, one enum constant per endpoint.
 * The constructor stores the path in a field and getUrl reads it back. Callers pass the constant
 * around as the key, and getUrl supplies the text, which has no scheme, host or leading slash.
 * Paths come in three shapes: jmm/api/<module>/v2/<action>, 1.0.1/<module>/<action>, and an
 * unversioned <module>/<action>. Constant names do not always match their path, and a few paths
 * belong to two constants, so code should read getUrl rather than build a path from name().
 */
package com.lorravik.jmm.api;

/**
 * As an enum, the set of endpoints is fixed at compile time and each constant is a single shared
 * instance, so callers can compare with == and switch on constants. Declaration order sets
 * ordinal() and the order of values(), so adding a constant in the middle shifts the ordinal of
 * every later constant.
 */
public enum Url {

    /**
     * First of the jmm/api v2 group, where the module (here product_code) and the v2 segment sit
     * between the jmm/api root and the action; later v2 entries keep this four-part prefix.
     */
    get_user_info_by_code("jmm/api/product_code/v2/get_user_info_by_code"), //根据防伪码获取用户信息

    getProductInfoByActivityId("jmm/api/activity/v2/getProductInfoByActivityId"), //根据活动id获取该活动下的商品

    activityList("jmm/api/activity/v2/activityList"),//获取最新活动列表

    get_question("jmm/api/question/v2/get_question"), //获取考题

    select_question_by_category_id("jmm/api/question/v2/select_question_by_category_id"), //根据种类获取考题

    select_question_category("jmm/api/question/v2/select_question_category"), //获取考题的种类

    get_audit_status("jmm/api/vt_invoice_aptitude_info/v2/get_audit_status"), //获取用户发票资质的审核状态

    clear_vt_invoice_aptitude_info("jmm/api/vt_invoice_aptitude_info/v2/clear_vt_invoice_aptitude_info"), //清除用户发票资质的审核记录

    get_vt_invoice_aptitude_info("jmm/api/vt_invoice_aptitude_info/v2/get_vt_invoice_aptitude_info"), //获取用户发票资质的详细信息

    invoiceSerialNum("jmm/api/invoice/v2/invoiceSerialNum"), //判断用户是否可以再申请发票

    /**
     * The V2 suffix keeps this identifier apart from electronic_engineering further down. That
     * entry's path ends in the same action but sits under 1.0.1/invoice instead of
     * jmm/api/invoice/v2, and Java allows no two constants with one name.
     */
    electronic_engineeringV2("jmm/api/invoice/v2/electronic_engineering"), //获取电子发票

    last_invoice_record("jmm/api/invoice/v2/last_invoice_record"), //获取最新的一条发票记录

    query_order_status("jmm/api/order/v2/query_order_status"), //查询订单状态

    /**
     * First entry using the 1.0.1 prefix with no jmm/api root; the version comes before the module
     * here, the reverse of the v2 form.
     */
    cancel_combo_order("1.0.1/integral_inventory/cancel_combo_order"),//取消补货单

    /**
     * Unversioned form with only module and action, such as college/opp_detail.
     */
    opp_detail("college/opp_detail"),//进入小程序

    app_error_msg("index/app_error_msg"),//反馈

    my_integral_inventory("1.0.1/integral_inventory/my_integral_inventory"),//获取用户的积分库存

    /**
     * Same path string as upgrade_package_list further down, so two constants resolve to one
     * endpoint. A reverse lookup that scans values() for a matching path would return this
     * constant, because it is declared earlier.
     */
    combo_list("1.0.1/integral_inventory/combo_list"),//通过code获取补货包列表

    integral_shopping_judge("1.0.1/integral_inventory/integral_shopping_judge"),//判断用户是否能生成补货单

    combo_detail("1.0.1/integral_inventory/combo_detail"),//获取补货包详情

    buy_combo_msg("1.0.1/integral_inventory/buy_combo_msg"),//购买补货包

    combo_order_list("1.0.1/integral_inventory/combo_order_list"),//获取补货订单列表

    combo_order_detail("1.0.1/integral_inventory/combo_order_detail"),//获取补货订单详情

    integral_inventory_detail_list("1.0.1/integral_inventory/integral_inventory_detail_list"),//获取积分出入库记录

    pick_goods("1.0.1/integral_inventory/pick_goods"),//提货

    sure_address("1.0.1/integral_inventory/sure_address"),//确认地址

    pick_goods_order_list("1.0.1/integral_inventory/pick_goods_order_list"),//获取提货订单列表

    sure_receive_goods("1.0.1/integral_inventory/sure_receive_goods"),//确认签收

    cancel_pick_order("1.0.1/integral_inventory/cancel_pick_order"),//提货单取消

    /**
     * goods_order_detail_new, declared later, holds this identical path, so both getUrl calls
     * return the same text.
     */
    pick_goods_order_detail("1.0.1/integral_inventory/pick_goods_order_detail"),//提货单详情

    not_open_invoice_list("1.0.1/integral_inventory/not_open_invoice_list"),//获取未开的发票列表

    is_need_supplement_price("1.0.1/integral_inventory/is_need_supplement_price"),//判断是否需要补货

    /**
     * The _101 suffix marks the 1.0.1/integral_inventory variant. tracking_logistics (order/) and
     * goodsTracking_logistics (goods/) end in the same action segment under other modules, and
     * each needs its own identifier.
     */
    tracking_logistics_101("1.0.1/integral_inventory/tracking_logistics"),//获取物流信息

    duty_paragraph("1.0.1/invoice/duty_paragraph"),//获取税号

    select_duty_paragraph_by_code("1.0.1/invoice/select_duty_paragraph_by_code"),//通过code搜索公司名称

    invoice_content("1.0.1/invoice/invoice_content"),//获取发票内容

    history_record("1.0.1/invoice/history_record"),//获取开票订单列表

    electronic_engineering("1.0.1/invoice/electronic_engineering"),//获取电子发票列表

    history_record_detail("1.0.1/invoice/history_record_detail"),//获取开票订单详论

    category_list("index/category_list"),//素材获取一级分类

    material_list_by_category("index/material_list_by_category"),//素材获取次级分类下的素材列表

    product_introdu_cecategory_list("index/product_introdu_cecategory_list"),//获取二级产品分类列表

    pay_password("user/pay_password"),//设置支付密码

    forget_pay_password("user/forget_pay_password"), //修改设置密码

    edit_pay_password("user/edit_pay_password"),//校验原密码是否正确

    setting_pay_password("user/setting_pay_password"),//判断是否需要设置密码


    orderquery("goods/orderquery"), //查询用户是否存在未提货订单，false不存在，true存在
    find_complimentary_record("goods/find_complimentary_record"), //查询随单赠品

    goodsTracking_logistics("goods/tracking_logistics"), //物流查询
    goods_evaluate_list("goods/goods_evaluate_list"),
    submit_goods_evaluate("goods/submit_goods_evaluate"),
    look_goods_evaluate("goods/look_goods_evaluate"),
    find_evaluate_tag_by_goods("goods/find_evaluate_tag_by_goods"),


    confirm_receipt("goods/confirm_receipt"),//确认收货
    goods_order_detail_detail("goods/goods_order_detail_detail"), //订单详情
    pay_goods_order_detail("goods/pay_goods_order_detail"), //支付成功更新状态
    apply_refund("goods/apply_refund"),// 申请退款
    cancel_goods_order_detail("goods/cancel_goods_order_detail"), //取消订单
    goods_order_reason_list("goods/goods_order_reason_list"), //退款原因列表
    my_goods_order_list("goods/my_goods_order_list"), //我的订单列表
    sign("goods/sign"),
    submit_order("goods/submit_order"), //提交订单，返回订单号，充值流程使用
    find_price_by_address_and_goods("goods/find_price_by_address_and_goods"), //获取运费
    goods_detail("goods/goods_detail"), //商品详情
    goods_list("goods/goods_list"), //返回所有商品

    backGuaranteeMoneyDetail("user/backGuaranteeMoneyDetail"), //退保证金审核详情

    myAuditAndUpgradeRecord("user/myAuditAndUpgradeRecord"), //获取审核显示信息

    lock_detail_list("user/lock_detail_list"), //资金锁定记录

    lb_preview_record("college/lb_preview_record"), //轮播图点击时添加点击记录，后台分析。

    lb_preview("college/lb_preview"), //获取轮播图列表

    pk_report("college/pk_report"), //上报pkid和使用（体验）状态

    opp_report("college/opp_report"), //上报体验码

    data_report_record_list("college/data_report_record_list"), //获取数据上报记录列表

    my("college/my"), //我的

    activity_detail("college/activity_detail"), //活动内容

    collection_or_not("college/collection_or_not"), //收藏或取消收藏课件

    recharge_by_third("college/recharge_by_third"), //充值老板钱包

    find_recharge_block("college/find_recharge_block"), //获取充值模块信息

    getUserBalance("college/getUserBalance"), //获取经销商余额信息


    insert_video_view_record("college/insert_video_view_record"), //记录视频查看次数

    expense("college/expense"), //消费老板钱包


    video_detail("college/video_detail"), //精彩视频介绍

    /**
     * collageRecommend holds this same college/college_index path.
     */
    college_index("college/college_index"), //学院首页

    /**
     * collageResourceType holds this same college/clazz_list path.
     */
    clazz_list("college/clazz_list"), //精选课件

    material_video_list("index/material_video_list"), //产品库视频列表
    material_article_list("index/material_article_list"), //产品库文章列表
    material_pic_list("index/material_pic_list"), //产品库图片列表


    company_info_list("index/company_info_list"), //公司介绍内容

    dealer_search("index/dealer_search"), //查询降级策略


    search_product("index/search_product"), //查询没种类下的产品

    anti_fake_search("index/anti_fake_search"), //根据防伪码查询产品信息

    tracking_logistics("order/tracking_logistics"), //物流查询

    journalism_centre_list("index/journalism_centre_list"), //新闻中心列表

    sureReceiving("order/sureReceiving"),//确认收货

    gain_banner("banner/gain_banner"),//获取getBanner

    jpush_record_list("user/jpush_record_list"),//消息盒子列表

    business_license_switch("user/business_license_switch"),//营业执照上传切换

    business_license_detail("user/business_license_detail"), //营业执照切换详情


    downloadAddress("common/downloadAddress"),//获取下载地址


    myAudit("user/myAudit"),//我的团队中升级审核+补货包审核

    sureAddress("order/sureAddress"),//确认地址

    upgradeAddDetail("user/upgradeAddDetail"),//升级经销商申请的几个tab选择信息

    personalCard("user/personalCard"),//获取个人资料其他资料

    applyRefund("order/applyRefund"),//申请退款

    cancelOrder("order/cancelOrder"),//取消订单

    cancelOrderCauseList("order/cancelOrderCauseList"),//取消原因列表

    orderDetail("order/orderDetail"),//订单详情

    orderList("order/orderList"),//获取补货订单列表


    guaranteeMoneyDetail("user/guaranteeMoneyDetail"), //保证金审核详情

    backGuaranteeMoney("user/backGuaranteeMoney"),//退保证金


    myGuaranteeMoney("user/myGuaranteeMoney"),//我的保证金


    subordinateUpgradeAuditSuccess("user/subordinateUpgradeAuditSuccess"),//升级经销商审核通过

    subordinateUpgradeAuditError("user/subordinateUpgradeAuditError"),//升级经销商审核失败

    subordinateUpgradeAuditDetail("user/subordinateUpgradeAuditDetail"), //升级经销商详情


    subordinateUpgradeAuditList("user/subordinateUpgradeAuditList"),//下级要升级的经销商审核

    /**
     * commitOrder (order/commitOrder), submit_order (goods/submit_order) and commit_order
     * (jmm/api/order/v2/commit_order) are three distinct paths, so choose by the path, not by how
     * alike the names look.
     */
    commitOrder("order/commitOrder"),//产生订单编号，返回订单编号

    pickGoodsAuditSure("user/pickGoodsAuditSure"),//补货单审核

    subordinatePickGoodsAuditList("user/subordinatePickGoodsAuditList"),//补货单审核列表

    pickGoodsCount("user/pickGoodsCount"),//未处理的可用积分/市场库存

    integralChange("user/integralChange"),//充值确认之后生成二维码

    rechargeIntegral("user/rechargeIntegral"),//给上级充值之前判断积分

    pickGoodsRecord("user/pickGoodsRecord"),//自提订单详情

    my_integral_detail("user/my_integral_detail"), //我的积分/市场库存详情
    save_contract("user/save_contract"),//申请合同

    upgrade("common/upgrade"),//经销商首页底部，升级经销商

    find_mobile_regular("common/find_mobile_regular"),//获取匹配的手机号参数

    updatePassword("user/updatePassword"),//修改密码

    /**
     * Differs from upgrade_record_list_new in both prefix and last segment: this one is
     * dealer_upgrade/upgrade_record_list, that one 1.0.1/dealer_upgrade/upgrade_record.
     */
    upgrade_record_list("dealer_upgrade/upgrade_record_list"),//申请升客所有提交互动数据

    get_user_upgrade_status("dealer_upgrade/get_user_upgrade_status"),//获取用户升级情况状态

    mySubordinate("user/mySubordinate"),//我的团队。我的下级

    find_upgradePrices_and_filialeAccountInfo("dealer_upgrade/find_upgradePrices_and_filialeAccountInfo"), //获取实缴的一级广告总额

    /**
     * dealer_upgrade_page_new uses this same module and action under the 1.0.1 prefix, so the two
     * constants point at different paths.
     */
    dealer_upgrade_page("dealer_upgrade/dealer_upgrade_page"),
    integralRechargeJudge("user/integralRechargeJudge"),//判断该经销商是否可以充值积分或者市场库存
    my_team("user/my_team"),
    college_search("college/college_search"),//课件搜索
    journalism_centre_search_list("index/journalism_centre_search_list"),//新闻中心搜索
    material_list_by_name("index/material_list_by_name"),//产品库搜索
    activity_sign("college/activity_sign"),//活动报名
    sure_order_page("order/sure_order_page"),
    integralRechargeAuditSuccess("user/integralRechargeAuditSuccess"),//积分/市场库存充值审核成功
    integralRechargeAuditFailure("user/integralRechargeAuditFailure"),//积分/市场库存充值审核失败
    integralRechargeDetail("user/integralRechargeDetail"),//积分/市场库存充值详情
    integralAudit("user/integralAudit"),//积分审核
    integralRechargeMsg("user/integralRechargeMsg"),//积分/市场库存二维码信息
    integralRechargeGrading("user/integralRechargeGrading"),//积分/市场库存等级
    defaultAddress("address/defaultAddress"),
    filialeDetail("user/filialeDetail"),
    goodsIntegral_detail("shopping_mall/goodsIntegral_detail"),//消耗明细
    myIntegral("user/myIntegral"),//我的消耗积分
    goodsIntegral_list("shopping_mall/goodsIntegral_list"),//积分商品列表
    allocating_goods("1.0.1/integral_inventory/allocating_goods"),//是否显示调拨库存按钮
    certificationMsg("certification/certificationMsg"),//根据身份证号返回姓名和银行卡信息
    /**
     * user_bank_info and edit_bank_info near the end reuse the find_bankcard_info and
     * insert_bankcard actions under jmm/api/bankcard/v2, so their paths differ from this bankcard/
     * pair.
     */
    insert_bankcard("bankcard/insert_bankcard"),// 插入银行卡信息
    find_bankcard_info("bankcard/find_bankcard_info"),//查询银行卡信息
    bank_list("bankcard/bank_list"),//获取银行卡列表
    certificationPass("certification/certificationPass"),//认证成功
    auditError("certification/auditError"),//认证失败：
    certificationDetail("certification/certificationDetail"),//获取认证最新一条信息
    leagueAudit("user/leagueAudit"),//认证最新一条信息

    allocating_audit_list("1.0.1/my_audit/allocating_audit_list"),//调拨审核列表
    allocating_record_detail("1.0.1/integral_inventory/allocating_record_detail"),//调拨审核详情
    allocating_audit_success("1.0.1/my_audit/allocating_audit_success"),//通过调拨审核
    allocating_audit_error("1.0.1/my_audit/allocating_audit_error"),//审核失败调拨审核
    search_branch_bank("bankcard/search_branch_bank"),//搜索银行支行
    myCertification("certification/myCertification"),//申请认证总管理接口

    update_address("address/update_address"),//修改地址
    save_address("address/save_address"),//保存地址,
    deleteAddress("address/deleteAddress"),//删除地址
    my_address("address/my_address"),//我的收货地址
    userDetail("user/userDetail"),//经销商详情
    superior_and_recommend_msg("certification/superior_and_recommend_msg"),//获取上级和推荐人信息

    confirmed("certification/confirmed"),//确认经销商是否已认证

    commit_confirmed("certification/commit_confirmed"), //确认及提交

    commitCertification("certification/commitCertification"), //提交认证资料

    login("user/login"), //登录


    forgetPassword("user/forgetPassword"), //忘记密码
    register("user/register"), //注册
    /**
     * Identifier and path action differ here: name() gives send_sms_code but getUrl gives
     * user/sendCode. Url.valueOf("sendCode") would therefore throw IllegalArgumentException rather
     * than find this constant.
     */
    send_sms_code("user/sendCode"), //发送验证码
    collageRecommend("college/college_index"),//课件中心学院首页推荐课件
    collageResourceType("college/clazz_list"), //课件中心资源类型
    RecommendMoreData("college/more_recommend"), //获取学院首页更多
    courserwareDetailInfo("college/courseware_detail"), //课件详情
    audioDetail("college/audio_detail"), //获取音频详情
    liveinfo("college/open"),//学院点击直播开通直播


    dealer_upgrade_page_new("1.0.1/dealer_upgrade/dealer_upgrade_page"),
    get_recive_info("1.0.1/dealer_upgrade/find_filiale_account_info"), //下级同意升级获取打款信息
    get_upgrade_record_info("1.0.1/my_audit/subordinate_upgrade_audit_deatil"), //获取升客记录详情
    audit_failure("1.0.1/my_audit/subordinate_upgrade_audit_error"), //下级升级审核失败
    audit_success("1.0.1/my_audit/subordinate_upgrade_audit_success"), //下级升级审核成功
    /**
     * Duplicates combo_list's path, so a switch on the constant can tell the two apart even though
     * the request path is identical.
     */
    upgrade_package_list("1.0.1/integral_inventory/combo_list"), //获取可以升级的升级包
    subordinate_upgrade_audit_list_new("1.0.1/my_audit/subordinate_upgrade_audit_list"), //获取待审核升客记录
    upgrade_record_list_new("1.0.1/dealer_upgrade/upgrade_record"), //获取升客记录
    subordinate_inventory_audit_list_new("1.0.1/my_audit/subordinate_inventory_audit_list"), //获取下级库存审核列表
    goods_order_detail_new("1.0.1/integral_inventory/pick_goods_order_detail"), //获取商品订单详情
    combo_order_audit_success("1.0.1/my_audit/combo_order_audit_success"), //通转补货审核
    combo_order_audit_error("1.0.1/my_audit/combo_order_audit_error"), // 审核用户补货失败
    pick_goods_count_new("1.0.1/integral_inventory/pick_goods_count"), //获取提货数量
    subordinate_detail_new("1.0.1/integral_inventory/subordinate_detail"), //获取下级库存
    allocatingGoodsList("1.0.1/integral_inventory/allocating_goods_list"), //获取调拨列表
    exchange_integral_inventory("1.0.1/integral_inventory/exchange_integral_inventory"), //积分兑换库存
    allocating_record_list("1.0.1/integral_inventory/allocating_record_list"), //获取调拨记录
    allocatGoods("1.0.1/integral_inventory/allocating"), //发起调拨
    not_general_agent_allocating("1.0.1/integral_inventory/not_general_agent_allocating"),//获取用户是不是一代经销商

    afterQuestion("index/consulting_service_complaint"),//获取用户售后问题


    /**
     * Two jmm/api/index/v2 paths whose action segments, category_two_list and category_list,
     * differ from the constant identifiers.
     */
    newSecondCategoryList("jmm/api/index/v2/category_two_list"), //获取二级分类列表
    newGetCategoryList("jmm/api/index/v2/category_list"),//底部分类


    /**
     * Path is common/add_region. As with other entries, only getUrl gives the path, and the
     * identifier cannot be used to derive it.
     */
    checkDataBaseVersion("common/add_region"),


    confirmReceipt("jmm/api/order/v2/confirmReceipt"), //用户确认收货
    saveReturnInformation("jmm/api/order/v2/saveReturnInformation"), //用户提交寄回补货单信息
    cancel_order("jmm/api/order/v2/cancel_order"), //取消订单
    order_status_list("jmm/api/order/v2/order_status_list"), //查询订单状态列表
    type_goods_list("jmm/api/index/v2/goods_list_by_category"), //查询产品类型对应的商品列表
    goods_search("jmm/api/index/v2/queryGoodsCategory"), //商品搜索
    get_list("jmm/api/product/v2/get_list"), //获取发票抬头或开户行和银行账号
    goods_detail_v2("jmm/api/index/v2/goods_detail"), //获取商品明细
    new_model_user_info("jmm/api/user/v2/user_info"), //新模式获取经销商列表
    apply_you_hui_gu_ke("jmm/api/user/v2/apply_discounts_client"), //申请优惠顾客
    my_apply_dealer("jmm/api/user/v2/apply_dealer"), //我的申请
    upload_photo_img("jmm/api/user/v2/edit_myself_msg"), //上传负责人头像
    apply_dealer_msg("jmm/api/user/v2/apply_dealer_msg"), //我的申请中跳转提交图片
    commit_zhi_zhao("jmm/api/user/v2/business_license_uploading"), //上传执照
    zhi_zhao_callback("jmm/api/user/v2/business_license_msg"), //获取营业执照信息
    user_bank_info("jmm/api/bankcard/v2/find_bankcard_info"), //获取银行卡信息
    shi_ming_callback("jmm/api/user/v2/real_auth_msg"), //获取补货包实名认证信息
    edit_bank_info("jmm/api/bankcard/v2/insert_bankcard"), //编辑或者添加银行卡信息
    /**
     * Sits among the v2 entries but uses the unversioned certification/initialize_mobile path, so
     * position in this list does not imply a path family.
     */
    bind_user_phone_number("certification/initialize_mobile"), //补货包绑定用户手机
    commit_order("jmm/api/order/v2/commit_order"), //提交订单
    order_payment("jmm/api/order/v2/order_payment"), //订单支付
    payment("jmm/api/order/v2/payment"), //支付
    get_address_by_order("jmm/api/order/v2/get_address_by_order"), //根据订单编号获取收货地址
    get_apply_after_sale_list("jmm/api/order/v2/get_apply_after_sale_list"), //获取可销售的商品
    get_apply_after_sale_other_list("jmm/api/order/v2/get_apply_after_sale_other_list"), //获取其它可销售的商品
    get_resion_list("jmm/api/config/v2/get_resion_list"), //获取售后问题原因原因列表
    apply_network_dealer("jmm/api/user/v2/apply_network_dealer"), //申请网络经销商
    query_network_dealer_certificate("jmm/api/user/v2/query_network_dealer_certificate"), //查询网络经销商认证状态
    get_expressage("jmm/api/expressage/v2/get_expressage"), //获取物流公司名称列表
    apply_after_sale_set_expressage("jmm/api/order/v2/apply_after_sale_set_expressage"), //根据售后编号提交物流信息
    backout_apply_after_sale("jmm/api/order/v2/backout_apply_after_sale"), //根据售后编号取消退款
    order_number("jmm/api/order/v2/order_number"), //查询订单下单之后的售后单是否存在
    /**
     * Same module and action as jpush_record_list (user/jpush_record_list) but under
     * jmm/api/jpush/v2, so the path is different.
     */
    mode2_push_list("jmm/api/jpush/v2/jpush_record_list"), //消息盒子列表
    refund_detail("jmm/api/order/v2/refund_detail"), //退货详情
    new_my_account("jmm/api/account/v2/my_account"), //新版本我的账户
    product_category_distribution("jmm/api/account/v2/product_category_distribution"), //产品分类分布列表
    performance_detail("jmm/api/order/v2/performance_detail"), //获取业绩详情
    ye_ji_shi_chang("jmm/api/account/v2/my_standard_performance_bazaar"), //获取业绩市场产品分类详情
    business_partner_performance("jmm/api/account/v2/business_partner_performance"), //我的业务伙伴业绩
    performance_partner("jmm/api/performance/v2/performance_partner"), //业务伙伴搜索
    performance_partner_details("jmm/api/performance/v2/performance_partner_details"), //业务伙伴业绩详情
    query_performance_partner("jmm/api/performance/v2/query_performance_partner"), //查询业务伙伴业绩详情
    apply_postpone("jmm/api/user/v2/apply_postpone"), //申请延期
    get_expressage_info("jmm/api/expressage/v2/get_expressage_info"), //获取物流的基本信息
    freight("jmm/api/order/v2/freight"), //根据商品ID和地址获取运费
    get_apply_after_sale_detail("jmm/api/order/v2/get_apply_after_sale_detail"), //根据售后编号获取售后单详情
    /**
     * An unversioned college path placed within the v2 block; its action segment,
     * add_viewing_times, does not match the identifier.
     */
    addTime("college/add_viewing_times"), //观看视频时调用一次

    get_order_details("jmm/api/order/v2/get_order_details"), //获取订单详情
    get_couponActivityInfo("jmm/api/activity/v2/couponActivityInfo"), //查询优惠卷活动的内容
    selectBannerList("jmm/api/banner/v2/selectBannerList"), //获取banner
    get_businessPartnerPerformanceDetail("jmm/api/account/v2/businessPartnerPerformanceDetail"), //获取业务伙伴业绩详情

    v2CommonDialog("jmm/api/dialog/v2/commonDialog"), //专题活动弹框
    v2bonusDialog("jmm/api/dialog/v2/bonusDialog"), //获取赠品
    seckillActivityList("jmm/api/activity/v2/seckillActivityList"), //秒杀活动列表/秒杀活动列表
    seckillActivityCommodityList("jmm/api/activity/v2/seckillActivityCommodityList"), //秒杀活动商品列表
    seckillActivityCommodityInfo("jmm/api/activity/v2/seckillActivityCommodityInfo"), //秒杀活动商品详情
    fullAmountActivityGiftList("jmm/api/activity/v2/fullAmountActivityGiftList"), //满赠活动赠品列表
    createInvoiceForOrderNumber("jmm/api/order/v2/createInvoiceForOrderNumber"), //根据订单号产生发票
    getAllGiveAway("jmm/api/vt_giveAway/v2/getAllGiveAway"), //专区的赠品
    giveaway("jmm/api/vt_giveAway/v2/giveaway"), //根据全部序列号和两个id领取赠品
    indexCommodityList("jmm/api/index/v2/indexCommodityList"), //联想或者严选的商品列表
    selectUserVoucherList("jmm/api/userVoucher/v2/selectUserVoucherList"), //获取我的优惠卷列表
    updateOrderAddress("jmm/api/order/v2/updateOrderAddress"), //修改订单收货信息
    /**
     * This semicolon ends the constant list and is required because a field and methods follow.
     * The comma after the last constant is legal Java, so a new endpoint can go just above this
     * line without touching the previous entry.
     */
    ;
    /**
     * Relative path for this constant, set once in the constructor; no shown code assigns it
     * again. Every shown argument is a non-null string literal, so getUrl never returns null for
     * these constants.
     */
    private String url;

    /**
     * Enum constructors are implicitly private, so this runs only once per constant during class
     * initialization, in declaration order. The argument is stored as given, with no trimming or
     * validation.
     */
    Url(String url) {
        this.url = url;
    }

    /**
     * Returns the stored path unchanged; for example, login.getUrl() gives user/login. name() and
     * the inherited toString() give the identifier instead, which matches the action for login but
     * not for send_sms_code, whose path is user/sendCode.
     */
    public String getUrl() {
        return url;
    }
}
