/*
 * Parses a JSON array reply for an error object carried by an element whose id is 1, exposing it
 * through the public mError field; mError stays null when no such error appears.
 */
package com.zennolor.jp.hems.app.data.entity.auth;

import com.zennolor.jp.hems.app.data.network.BaseApiClient;
import com.zennolor.jp.hems.app.data.network.JsonArrayWrapper;
import com.zennolor.jp.hems.app.data.network.JsonObjectWrapper;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

public class AcceptableUsePolicyData extends ResponseParser {

    /**
     * エラー情報
     */
    public static class UsePolicyError {
        public int    mCode    = 0;
        public String mMessage = null;

        public UsePolicyError() {}
    }

    /**
     * Results
     */
    public UsePolicyError mError = null;

    public boolean getData( BaseApiClient.Request request, String data ) {
        boolean parsed = false;

        try {
            JsonArrayWrapper results = new JsonArrayWrapper( data );
            // Every element is visited; when several have id 1 and an error, the last one
            // overwrites mError.
            for ( int i = 0; i < results.length(); ++i ) {
                JsonObjectWrapper object = (JsonObjectWrapper) results.get( i );

                if ( object.getInt( "id" ) == 1 ) {
                    if ( object.hasKey( "error" ) )
                    {
                        this.mError = new UsePolicyError( );
                        JsonObjectWrapper err = object.getObject( "error" );
                        this.mError.mCode = err.getInt( "code" );
                        this.mError.mMessage = err.getString( "message" );
                        continue;
                    } 
                    // A result entry carries nothing this parser keeps, so it is passed over like
                    // any other element.
                    if ( object.hasKey( "result" ) ) {
                        continue;
                    }
                }
            }
            // Reached only when every element was read; true means the array was well formed, not
            // that no error came back, so callers must also check mError.
            parsed = true;
        }
        catch ( Exception e ) {
            e.printStackTrace( );
        }
        return parsed;
    }
}
