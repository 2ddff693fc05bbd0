package backend;

import com.fenvabex.bmob.service.BmobRedeemCodeSevice;

/**
 * The cloud services used by the redeem dialog.
 */
public class BmobClient {

	public static BmobRedeemCodeSevice RedeemApi = new BmobRedeemCodeSevice();
}
