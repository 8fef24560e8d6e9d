/*
 * Holds one stone's production entry: a date and a detail, three money blocks (before, after and
 * final) that each have a title, a value and a colour string, and the stone's id, barcode and
 * image. It also carries an enable flag, a confirmation requirement with its message, and nullable
 * lists of shape pictures, direction pictures and StoneReceiptModel receipts. The three
 * get...ColorValue methods turn each colour string into an Android colour int and fall back to a
 * fixed colour when the string is null or empty.
 */
package vn.raltetec.clavisnexus.model;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import vn.raltetec.clavisnexus.utilities.Resource;

public class StoneProductionModel {
  public String Date;
  public String Detail;
  public String MoneyTitleBefore;
  public String MoneyValueBefore;
  /**
   * Must be text that Color.parseColor accepts, such as "#RRGGBB" or a colour name. Any other
   * non-empty value makes the matching get...ColorValue method throw IllegalArgumentException.
   */
  public String MoneyColorBefore;
  public String MoneyTitleAfter;
  public String MoneyValueAfter;
  public String MoneyColorAfter;
  public String MoneyTitleFinal;
  public String MoneyValueFinal;
  public String MoneyColorFinal;
  public String StoneId;
  public String StoneBarcode;
  public String ImageURL;

  /**
   * getEnable returns this flag without a default, so a missing value reaches callers as null.
   */
  @Nullable
  public Boolean IsEnable;
  @Nullable
  public Boolean IsRequireConfirm;
  public String RequireConfirmMessage;

  /**
   * Each list may be null rather than empty, and its getter returns it as it is, so callers must
   * check for null before iterating.
   */
  @Nullable
  public ArrayList<StonePictureModel> StoneShapePictures;
  @Nullable
  public ArrayList<StonePictureModel> StoneDirectionPictures;
  @Nullable
  public ArrayList<StoneReceiptModel> StoneReceipts;

  /**
   * A null or empty colour string yields black. Otherwise the string is parsed, so "#FF0000" gives
   * opaque red, 0xFFFF0000.
   */
  public int getMoneyColorBeforeValue() {
    return TextUtils.isEmpty(getMoneyColorBefore()) ? Color.BLACK : Color.parseColor(getMoneyColorBefore());
  }

  /**
   * Converts the string the same way as the before colour, but a null or empty string yields
   * Resource.APP_ORANGE_COLOR instead of black.
   */
  public int getMoneyColorAfterValue() {
    return TextUtils.isEmpty(getMoneyColorAfter()) ? Resource.APP_ORANGE_COLOR : Color.parseColor(getMoneyColorAfter());
  }

  /**
   * A null or empty string yields Resource.APP_BLUE_COLOR. A non-empty string that parseColor
   * rejects still throws.
   */
  public int getMoneyColorFinalValue() {
    return TextUtils.isEmpty(getMoneyColorFinal()) ? Resource.APP_BLUE_COLOR : Color.parseColor(getMoneyColorFinal());
  }

  public String getDate() {
    return Date;
  }

  public void setDate(String date) {
    Date = date;
  }

  public String getStoneBarcode() {
    return StoneBarcode;
  }

  public void setStoneBarcode(String stoneBarcode) {
    StoneBarcode = stoneBarcode;
  }

  public String getDetail() {
    return Detail;
  }

  public void setDetail(String detail) {
    Detail = detail;
  }

  public String getMoneyTitleBefore() {
    return MoneyTitleBefore;
  }

  public void setMoneyTitleBefore(String moneyTitleBefore) {
    MoneyTitleBefore = moneyTitleBefore;
  }

  public String getMoneyValueBefore() {
    return MoneyValueBefore;
  }

  public void setMoneyValueBefore(String moneyValueBefore) {
    MoneyValueBefore = moneyValueBefore;
  }

  public String getMoneyColorBefore() {
    return MoneyColorBefore;
  }

  public void setMoneyColorBefore(String moneyColorBefore) {
    MoneyColorBefore = moneyColorBefore;
  }

  public String getMoneyTitleAfter() {
    return MoneyTitleAfter;
  }

  public void setMoneyTitleAfter(String moneyTitleAfter) {
    MoneyTitleAfter = moneyTitleAfter;
  }

  public String getMoneyValueAfter() {
    return MoneyValueAfter;
  }

  public void setMoneyValueAfter(String moneyValueAfter) {
    MoneyValueAfter = moneyValueAfter;
  }

  public String getMoneyColorAfter() {
    return MoneyColorAfter;
  }

  public void setMoneyColorAfter(String moneyColorAfter) {
    MoneyColorAfter = moneyColorAfter;
  }

  public String getMoneyTitleFinal() {
    return MoneyTitleFinal;
  }

  public void setMoneyTitleFinal(String moneyTitleFinal) {
    MoneyTitleFinal = moneyTitleFinal;
  }

  public String getMoneyValueFinal() {
    return MoneyValueFinal;
  }

  public void setMoneyValueFinal(String moneyValueFinal) {
    MoneyValueFinal = moneyValueFinal;
  }

  public String getMoneyColorFinal() {
    return MoneyColorFinal;
  }

  public void setMoneyColorFinal(String moneyColorFinal) {
    MoneyColorFinal = moneyColorFinal;
  }

  public String getStoneId() {
    return StoneId;
  }

  public void setStoneId(String stoneId) {
    StoneId = stoneId;
  }

  @Nullable
  public Boolean getEnable() {
    return IsEnable;
  }

  public void setEnable(@Nullable Boolean enable) {
    IsEnable = enable;
  }

  public String getImageURL() {
    return ImageURL;
  }

  public void setImageURL(String imageURL) {
    ImageURL = imageURL;
  }

  @Nullable
  public Boolean getRequireConfirm() {
    return IsRequireConfirm;
  }

  public void setRequireConfirm(@Nullable Boolean requireConfirm) {
    IsRequireConfirm = requireConfirm;
  }

  public String getRequireConfirmMessage() {
    return RequireConfirmMessage;
  }

  public void setRequireConfirmMessage(String requireConfirmMessage) {
    RequireConfirmMessage = requireConfirmMessage;
  }

  @Nullable
  public ArrayList<StonePictureModel> getStoneShapePictures() {
    return StoneShapePictures;
  }

  public void setStoneShapePictures(@Nullable ArrayList<StonePictureModel> stoneShapePictures) {
    StoneShapePictures = stoneShapePictures;
  }

  @Nullable
  public ArrayList<StonePictureModel> getStoneDirectionPictures() {
    return StoneDirectionPictures;
  }

  public void setStoneDirectionPictures(@Nullable ArrayList<StonePictureModel> stoneDirectionPictures) {
    StoneDirectionPictures = stoneDirectionPictures;
  }

  @Nullable
  public ArrayList<StoneReceiptModel> getStoneReceipts() {
    return StoneReceipts;
  }

  public void setStoneReceipts(@Nullable ArrayList<StoneReceiptModel> stoneReceipts) {
    StoneReceipts = stoneReceipts;
  }
}
