/*
 * Serializable summary of one product for listing: price, string id, banner image URL, name, and
 * sold and total counts. The class only stores values and offers no derived figures.
 */
package com.alvenor.happyfishing.vo;

import java.io.Serializable;

public class ShopListInfo implements Serializable {
    /**
     * A binary float, so prices such as 0.1 are not stored exactly and may need rounding when
     * shown or summed.
     */
    private float curPrice;
    /**
     * A String id here, unlike the int ids in the other value classes.
     */
    private String id;
    private String listBannerUrl;
    private String name;
    /**
     * The sold count and the total count are stored separately, and nothing here checks that
     * saleCount stays at or below totalCount.
     */
    private int saleCount;
    private int totalCount;

    public float getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(float curPrice) {
        this.curPrice = curPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getListBannerUrl() {
        return listBannerUrl;
    }

    public void setListBannerUrl(String listBannerUrl) {
        this.listBannerUrl = listBannerUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "ShopInfo [curPrice=" + curPrice + ", id=" + id
                + ", listBannerUrl=" + listBannerUrl + ", name=" + name
                + ", saleCount=" + saleCount + ", totalCount=" + totalCount
                + "]";
    }

    public ShopListInfo() {
        super();
    }

    /**
     * Arguments follow the field order. Swapping the two adjacent String arguments, or the two
     * ints, still compiles.
     */
    public ShopListInfo(float curPrice, String id, String listBannerUrl,
                        String name, int saleCount, int totalCount) {
        super();
        this.curPrice = curPrice;
        this.id = id;
        this.listBannerUrl = listBannerUrl;
        this.name = name;
        this.saleCount = saleCount;
        this.totalCount = totalCount;
    }

}
