/*
 * Holds one canteen purchase line parsed from JSON by Gson, which copies each @SerializedName key
 * into the private String field of the same name; the getters and setters then read or replace
 * those values. Every value stays a String, including quantity, rate, taxes and amounts, so any
 * arithmetic or formatting is left to callers, which must parse it first. A key missing from the
 * JSON leaves its field null.
 */
package com.dalmelix.dalmelix.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CanteenPurchaseModel {

    @SerializedName("SID_InvoiceNo")
    @Expose
    private String SID_InvoiceNo;
    @SerializedName("SID_InvoiceDate")
    @Expose
    private String SID_InvoiceDate;
    @SerializedName("SID_ItemName")
    @Expose
    private String SID_ItemName;
    @SerializedName("SID_Quantity")
    @Expose
    private String SID_Quantity;
    /**
     * Rate, discount and the three tax fields are kept as raw strings, and nothing here checks
     * that they hold numbers, so non-numeric text reaches callers unchanged.
     */
    @SerializedName("SID_Rate")
    @Expose
    private String SID_Rate;
    @SerializedName("SID_Discount")
    @Expose
    private String SID_Discount;
    @SerializedName("SID_SGST")
    @Expose
    private String SID_SGST;
    @SerializedName("SID_CGST")
    @Expose
    private String SID_CGST;
    @SerializedName("SID_IGST")
    @Expose
    private String SID_IGST;
    /**
     * Total and payable amounts are stored separately, exactly as sent; this class computes
     * neither from the other nor from the line fields.
     */
    @SerializedName("SID_TotalAmount")
    @Expose
    private String SID_TotalAmount;
    @SerializedName("SID_AmountPayable")
    @Expose
    private String SID_AmountPayable;

    public String getSID_InvoiceNo() {
        return SID_InvoiceNo;
    }

    public void setSID_InvoiceNo(String SID_InvoiceNo) {
        this.SID_InvoiceNo = SID_InvoiceNo;
    }

    public String getSID_InvoiceDate() {
        return SID_InvoiceDate;
    }

    public void setSID_InvoiceDate(String SID_InvoiceDate) {
        this.SID_InvoiceDate = SID_InvoiceDate;
    }

    public String getSID_ItemName() {
        return SID_ItemName;
    }

    public void setSID_ItemName(String SID_ItemName) {
        this.SID_ItemName = SID_ItemName;
    }

    public String getSID_Quantity() {
        return SID_Quantity;
    }

    public void setSID_Quantity(String SID_Quantity) {
        this.SID_Quantity = SID_Quantity;
    }

    public String getSID_Rate() {
        return SID_Rate;
    }

    public void setSID_Rate(String SID_Rate) {
        this.SID_Rate = SID_Rate;
    }

    public String getSID_Discount() {
        return SID_Discount;
    }

    public void setSID_Discount(String SID_Discount) {
        this.SID_Discount = SID_Discount;
    }

    public String getSID_SGST() {
        return SID_SGST;
    }

    public void setSID_SGST(String SID_SGST) {
        this.SID_SGST = SID_SGST;
    }

    public String getSID_CGST() {
        return SID_CGST;
    }

    public void setSID_CGST(String SID_CGST) {
        this.SID_CGST = SID_CGST;
    }

    public String getSID_IGST() {
        return SID_IGST;
    }

    public void setSID_IGST(String SID_IGST) {
        this.SID_IGST = SID_IGST;
    }

    public String getSID_TotalAmount() {
        return SID_TotalAmount;
    }

    public void setSID_TotalAmount(String SID_TotalAmount) {
        this.SID_TotalAmount = SID_TotalAmount;
    }

    public String getSID_AmountPayable() {
        return SID_AmountPayable;
    }

    public void setSID_AmountPayable(String SID_AmountPayable) {
        this.SID_AmountPayable = SID_AmountPayable;
    }
}
