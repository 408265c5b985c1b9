package com.lorravik.jmm.ui.distributor.bean;

import java.util.List;

import lombok.Data;

@Data
public class GsonYeJiShiChangInfo {

    /**
     * standardPerformanceBazaarList : [{"psb_id":"String  主键","psb_address":"String  地址","psb_city":"String  市","psb_canting":"String  餐厅面积","psb_employee":"String  员工数量","psb_manager":"String  负责人","psb_manager_phone":"String  负责人电话","psb_ps_id":"String  所属标准业绩","psb_amount":"String  协助商务","psb_category":"String  大需求类别","psb_evaluate":"String  水准","psb_note":"String  备注"}]
     */

    private List<YeJiShiChangInfo> standardPerformanceBazaarList;

}
