/*
 * Wraps one ApplyDealerResultInfo; because of chain = true, its Lombok setter returns this
 * wrapper.
 */
package com.lorravik.jmm.ui.newApp.my.bean;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GsonApplyDealerResultInfo {

    private ApplyDealerResultInfo applyDealer;


}
