/*
 * Asks the server to process one deep link and reports the outcome through a callback. execute
 * stores the id and callback, then hands this object to threadExecutor, whose run performs the
 * request. The response goes first to updateData, then is parsed and checked with ErrorManager.
 * Only a response without an error posts onProcessedLink to mainThread.
 */
package com.fennenex.data.deeplink.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.error.ErrorManager;
import com.fennenex.executor.InteractorImpl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessLinkImpl extends InteractorImpl implements ProcessLink{
	private int deepLinkId;
	private ProcessLink.Callback callback;
	
	@Override
	public void run() {
		String json = "";
		Map<String, String> post = new HashMap<>();
        // The id travels as its decimal text, so 42 becomes "42".
        post.put("deep_link_id", deepLinkId+"");
       
        try {
            json = Connect.getInstance().execute("DeepLinks/processLink", post);
        } catch (IOException e) {
        	notifyOnConnectionError(e.getMessage());
            return;
        }
        
        try {
        	// The raw response reaches updateData before any callback fires, and a JSON failure
        	// there stops the run.
        	updateData(json);
        } catch (JSONException e) {
        	notifyOnConnectionError(e.getMessage());
            return;
        }

        JSONObject jData = new JSONObject();
        try {
            // If parsing fails, jData stays an empty object and the status checks below still run
            // on it.
            jData = new JSONObject(json);
        } catch (JSONException e) {
        	notifyOnConnectionError(e.getMessage());
            e.printStackTrace();
        }

        notifyStatusServerError(jData);
        if(!ErrorManager.isError(jData)){
        	notifyProcessedLink();
        }
	}
	
	private void notifyProcessedLink(){
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				callback.onProcessedLink();
			}
		});
	}
	
	@Override
	public void execute(int deepLinkId, ProcessLink.Callback callback) {
		// Both fields are set, so the inherited error notifications and onProcessedLink reach the
		// same callback.
		super.callback = callback;
		this.callback = callback;
		this.deepLinkId = deepLinkId;
		threadExecutor.run(this);
		
	}
}
