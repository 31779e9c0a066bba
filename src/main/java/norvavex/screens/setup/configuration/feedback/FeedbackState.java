/*
 * Groups the question, answer and acknowledgement tables as tabs of one Feedback screen, in that
 * order, while each tab passes its own permission.
 */
package norvavex.screens.setup.configuration.feedback;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.users.AllPermissions;

public class FeedbackState extends CompositeGuiState{

    public FeedbackState() {
        super("Feedback", AllPermissions.ACCESS_SALES_REPORT, "Modify Feedback questions");

        addTabbedSubState(new QuestionsState());
        addTabbedSubState(new AnswersState());
        addTabbedSubState(new AckState());

    }

}
