/*
 * Declares the help screen's view, which shows one entry's description, and the presenter actions
 * for listing entries, rendering HTML and opening support.
 */
package unnamed;

public class HelpContract {
    public interface HelpView{
        void showDescription(String description);
    }

    public interface HelpPresenter{
        void openSupportTicket();
        void onItemClick(int index);
        void loadHtml(String content, FragmentHelpBrowserBinding browserBinding);
        void loadHelp(FragmentHelpBinding binding);
        void openWebsite();
    }
}
