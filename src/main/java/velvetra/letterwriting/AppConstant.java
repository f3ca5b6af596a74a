/*
 * Shared constants: string keys for intent extras and fragment arguments, such as the category id,
 * the notes-or-MCQ flag, the title and the WHERE clause passed between screens, plus int codes and
 * counts.
 */
package velvetra.letterwriting;

public interface AppConstant {
    int NATIVE_ADS_COUNT_SMALL = 8;
    int NATIVE_ADS_COUNT_MEDIUM = 6;
    int NATIVE_ADS_COUNT_LARGE = 4;
    String COMPANY_NAME = "Company_Name";
    String SEARCH = "Search";
    String PRODUCT_ID = "Product_id";
    String CAT_ID ="cat_id" ;
    String PRODUCT_BUY_CLICK = "Product_Buy_Click";
    String PRODUCT_VIEW_CLICK = "Product_View_Click";
    /**
     * Ad type codes, each a distinct value from 0 to 3.
     */
    int ADS_BANNER = 0;
    int ADS_NATIVE_MED = 1;
    int ADS_NATIVE_LARGE = 2;
    int ADS_NATIVE_SMALL = 3;
    String POSITION ="position" ;
    String PRODUCT_URL ="product_url" ;
    int NATIVE_ADS_ID =0 ;
    String IMAGE ="image" ;
    String DATA ="data" ;
    String WEB_VIEW ="web_view" ;
    String TITLE ="Title" ;
    String CATEGORY = "Category";
    String SWIPE_ITEM_ARTICLE = "_Swipe_Article";
    String CLICK_ITEM_ARTICLE = "_Click_Article";
    String NUM_QUE ="num_que" ;
    String QUERY = "query";
    String CORRECT_ANS = "correct_ans";
    String WRONG_ANS = "wrong_ans";
}
