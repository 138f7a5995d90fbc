/*
 * Stand-in for the maker's payment module (pay.*, not in the project): what the payment service
 * answers for an order before it is paid: the goods' name, the price to pay and the order number.
 */
package pay.clientZfb.paypost;

public class PayListEntity {

    public String programName;
    public String price;
    public String payNum;
}
