/*
 * Holds a queue detail and a receipt detail, as text, for one stone receipt. StoneProductionModel
 * keeps a list of these.
 */
package vn.raltetec.clavisnexus.model;

public class StoneReceiptModel {
  public String QueueDetail;
  public String ReceiptDetail;

  public String getReceiptDetail() {
    return ReceiptDetail;
  }

  public void setReceiptDetail(String receiptDetail) {
    ReceiptDetail = receiptDetail;
  }

  public String getQueueDetail() {
    return QueueDetail;
  }

  public void setQueueDetail(String queueDetail) {
    QueueDetail = queueDetail;
  }
}
