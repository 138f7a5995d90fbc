/*
 * The class has only getters: Gson fills the private fields by name from the book/notifyList reply
 * in NotifyBookRepository, so the field names must match the JSON keys.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * A book the book-offer sheet offers: id, title, cover, price; a promotion book (promotionType 1)
 * also has its original price and how many copies are left at the promotion price (residueBook).
 */
public class NotifyBookBean {

    private long id;
    private String title;
    private String coverUrl;
    /**
     * For any other value the book is ordinary, and originalPrice and residueBook stay 0 when the
     * JSON omits them.
     */
    private int promotionType;
    private double price;
    private double originalPrice;
    private int residueBook;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getResidueBook() {
        return residueBook;
    }
}
