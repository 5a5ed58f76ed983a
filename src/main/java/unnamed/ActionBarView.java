/*
 * Hooks a click on the root view's cz child that replays a click on its d6 child and, only when d6
 * is found, then calls the inherited listener's onActionClick.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.camera.koo.kaka.R;

public class ActionBarView extends BaseView {

	public ActionBarView(Context context) {
		super(context);
		// Must follow super(context), since the listener setup reads rootView.
		setupClickListener();
	}

	private void setupClickListener(){

		this.rootView.findViewById(R.id.cz).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if( ActionBarView.this.rootView != null){
			        View more = ActionBarView.this.rootView.findViewById(R.id.d6);
			        if(more != null){
			            more.performClick();
						if(ActionBarView.this.listener != null)
							ActionBarView.this.listener.onActionClick();
                    }
                }
			}
		});
	}
}
