/*
 * Data records for a guide center and its guides.
 */
package com.vallenix.android.business.salecenter.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * A sale guide center: its name and the sale guides on offer.
 */
public class GuideCenter extends BaseData {

    public long id;
    public String name;
    public List<SaleGuide> saleGuides;

    /**
     * price is text, printed as-is after ¥ in each guide row.
     */
    public static class SaleGuide extends BaseData {
        public long id;
        public String title;
        public String price;
    }
}
