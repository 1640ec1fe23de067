/*
 * Callbacks for upgrade, close and cancel clicks, implemented by PromoDialogPresenter.
 */
package unnamed;

public class UpgradeDialogContract
{
	public interface View
	{

	}
	public interface Callbacks
	{
		void onUpgradeClick();
		void onCloseClick();
		void onCancelClick();
	}

}
