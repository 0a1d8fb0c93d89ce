/*
 * Reads the reply to an account deletion request. For the array element with id 1, it maps
 * result.deleteSpsUserResult to a status enum. getData returns true whenever no exception occurs.
 * On an exception, it stores the last id read in mOptError as five zero-padded digits and returns
 * false.
 */
package com.zennolor.jp.hems.app.data.entity.setting;

import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.Locale;

public class DeleteUserAccountData extends ResponseParser {
    
    /**
     * Stays null when the reply parses but has no id 1 element.
     */
    private DeleteUserAccountDataStatus mDeleteSpsUserResult;
    
    public DeleteUserAccountData() {
        super();
    }

	public boolean getData(String JSONString) {
	    int id = 0;
		try {
		    JsonArrayWrapper array = new JsonArrayWrapper(JSONString);
		    for (int i = 0; i < array.length(); i++) {
		        id = ((JsonObjectWrapper) array.get(i)).getInt("id");
		        switch (id) {
		        // 応答
		        case 1:
		            // The cast needs a string value; any other type throws and takes the false
		            // path.
		            mDeleteSpsUserResult = DeleteUserAccountDataStatus.getUserInfoDataStatus((String) ((JsonObjectWrapper) array.get(i)).getObject("result").getValue("deleteSpsUserResult"));
		            break;
		        default:
		            break;
		        }
		    }
		    // Also true when no element had id 1, leaving the status null.
		    return true;
		} catch (Exception e) {
		    // For example, a failure inside element id 1 gives "00001", and a failure before any
		    // id is read gives "00000".
		    mOptError = String.format(Locale.ENGLISH,"%05d", id);
			e.printStackTrace();
		}
		return false;
	}
	
	public DeleteUserAccountDataStatus getDeleteUserAccountDataStatus(){
	    return mDeleteSpsUserResult;
	}
	
	public enum DeleteUserAccountDataStatus {
	    SUCCEEDED("0"), ERR_SPSQUIT("1"), ERR_UNKNOWN("-1");
	    
	    private String mStatusNumber;
	    private DeleteUserAccountDataStatus(String status){
	        mStatusNumber = status;
	    }
	    
	    public static DeleteUserAccountDataStatus getUserInfoDataStatus(String statusNumber){
            for(DeleteUserAccountDataStatus status : DeleteUserAccountDataStatus.values()){
                if(status.mStatusNumber.equals(statusNumber)){
                    return status;
                }
            }
            // Any unmatched value, including null, maps to SUCCEEDED; for example, "2" gives
            // SUCCEEDED.
            return SUCCEEDED;
        }
	}

}
