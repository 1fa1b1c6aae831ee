package boost.clean.custom.ui;

/**
 * One piece of user feedback as FeedbackSender posts it. The three type codes stay 0: the screen
 * has no picker for them.
 */
public class FeedbackData {
    public int type;
    public int subType;
    public int thirdType;
    public String message;
    public String contact;
}
