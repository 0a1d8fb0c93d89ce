/*
 * Runs a network search for AiSEG controllers and reports each one it finds to a DiscoveryListener
 * on the main thread. The constructor registers onEvent as the control point's listener, so events
 * raised on the socket threads arrive here. Only Search responses are examined: the description
 * XML fetched from each responder's LOCATION is parsed by DeviceXmlParser, and a device whose
 * modelName is AISEG and which has a UDN, model number and presentation URL becomes a DeviceInfo.
 * An End event closes the sockets and reports whether anything was found. In test mode,
 * startSearch skips the network and reports a preset device.
 */
package app.upnp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import com.zennolor.jp.hems.HemsApplication;
import com.zennolor.jp.hems.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util2.AppLog;

public class AisegDiscovery extends SsdpControlPoint {

   private final static String logTag = "f";
   private DiscoveryListener listener;
   /**
    * Set true by a qualifying response or by test mode, and reset to false at the start of each
    * real search. The value is passed to onFinished.
    */
   private boolean discovered = false;
   private Context context;
   /**
    * Created once per instance and handed to every callback. This class never shows or dismisses
    * the dialog; the listener does.
    */
   private SearchDialog dialog;

   /**
    * AiSEG の発見・情報取得完了/ダイアログ終了時に対処するためコールバックを登録する。
    * @param context ダイアログの表示に使うコンテキスト
    * @param listener 通知先
    */
   public AisegDiscovery( Context context, DiscoveryListener listener ) {
      this.context = context;
      this.dialog = new SearchDialog( context );
      // The control point raises events on its receiver and search threads, so onEvent and the
      // handlers below run off the main thread.
      setListener( ( type, option ) -> {
         onEvent( type, option );
      } );
      this.listener = listener;
   }

   /**
    * コントロールポイントからのイベントを処理する。
    * @param eventType
    * @param option
    */
   private void onEvent( EventType eventType, JSONObject option ) {
      AppLog.info( logTag, "upnpEventCall: type=" + eventType + ", option=" + option );
      // Notify events fall to the default branch, so NOTIFY announcements never produce a device;
      // only M-SEARCH responses do.
      switch ( eventType ) {
         case ControlPointOpen:
            handleOpen();
            break;
         case Search: // 応答があった時
            handleSearchResponse( option );
            break;
         case Error:
            handleError();
            break;
         case End:
            // stop() closes the multicast socket, which ends the NOTIFY receiver thread before the
            // finish is reported.
            stop();
            handleEnd();
            break;
         default:
            break;
      }
   }

   /**
    * 発見終了通知をコールバックに送る。
    */
   private void notifyFinished() {
      listener.onFinished( discovered, dialog );
   }

   /**
    * 発見開始通知をコールバックに送る。
    */
   private void notifyStarted() {
      listener.onStarted( dialog );
   }

   /**
    * AiSEGデバイスがネットワーク上で見つかった時に呼び出される。
    * @param discovery
    * @param dev
    */
   private void notifyDeviceFound( AisegDiscovery discovery, DeviceInfo dev ) {
      listener.onDeviceFound( discovery, dialog, dev );
   }

   /**
    * テストモードの時に呼び出される。
    * @param dev
    */
   private void notifyPresetDevice( DeviceInfo dev ) {
      listener.onDeviceFound( this, dialog, dev );
   }

   /**
    * 検索エラーをログに出力する。
    */
   private void handleError() {
      AppLog.info( logTag, "notifyError" );
   }

   /**
    * 検索の終了を通知する。
    */
   private void handleEnd() {
      AppLog.info( logTag, "notifyFinish: " + listener );
      // Callbacks are posted to the main looper because events arrive on socket threads and the
      // listener works with the progress dialog.
      if ( listener != null ) new Handler( Looper.getMainLooper() ).post( () -> notifyFinished() );
   }

   /**
    * 検索の開始を通知する。
    */
   private void handleOpen() {
      if ( listener != null ) new Handler( Looper.getMainLooper() ).post( () -> notifyStarted() );
   }

   /**
    * M-SEARCHの応答を受信したとき
    * AiSEGが見つかるとコールバックに通知する。
    * @param option
    */
   private void handleSearchResponse( JSONObject option ) {
      String modelNumber = null;
      String presentationUrl = null;
      String udn = null;
      try {
         // LOCATIONから取得したxmlを解析
         String descriptionXml = option.getString( "ddd" );
         DeviceXmlParser parser = new DeviceXmlParser();
         DeviceXmlParser.ParseResult parseResult = parser.parseString( descriptionXml );
         if ( parseResult.device != null ) {
            DeviceXmlParser.DeviceDescription description = parseResult.device;
            AppLog.printf(
                  logTag,
                  "device: modelName=%s, modelNumber=%s, UDN=%s, presentationURL=%s",
                  description.modelName, description.modelNumber, description.udn, description.presentationUrl );
            // The match is case-insensitive. Other devices that answer the same search target are
            // logged but otherwise ignored.
            if ( "AISEG".equalsIgnoreCase( parseResult.device.modelName ) ) {
               AppLog.info( logTag, "detect AiSEG" );
               udn = description.udn;
               modelNumber = description.modelNumber;
               presentationUrl = parseResult.device.presentationUrl;
            }
         }
      } catch ( Exception e ) {
         // On a parse or lookup failure, control falls through to the emptiness check and the
         // response is dropped.
         e.printStackTrace();
      }
      // AiSEGの情報が揃っていなければ何もしない
      if ( TextUtils.isEmpty( udn ) || TextUtils.isEmpty( modelNumber ) || TextUtils.isEmpty( presentationUrl ) ) {
         return;
      }
      discovered = true;
      // Setting deviceFound makes the SearchThread stop reading responses once the current
      // fetchDescription call returns.
      deviceFound.set( true );

      // コールバックに情報を伝達する。
      udn = udn.replaceFirst( "uuid:", "" );
      // The constructor takes the arguments in the order uuid, model, location, so the
      // presentation URL becomes the location.
      DeviceInfo info = new DeviceInfo( udn, modelNumber, presentationUrl );
      if ( listener != null ) new Handler( Looper.getMainLooper() ).post( () -> notifyDeviceFound( this, info ) );
   }

   /**
    * ssdp:discoverを実行する。
    */
   @Override
   public void startSearch(
         String search_target, String max_wait_time, String man_header, boolean keep_listening ) {
      // テストモードの場合、固定の機器情報を通知する。
      if ( HemsApplication.isTestMode() ) {
         // In test mode no SearchThread is started, so no End event comes from a search. The
         // preset device is posted directly.
         discovered = true;
         DeviceInfo info = new DeviceInfo( "1234567890", "MKN713", "http://192.168.0.216/index.cgi" );
         if ( listener != null ) new Handler( Looper.getMainLooper() ).post( () -> notifyPresetDevice( info ) );
         return;
      }
      // 本運用の場合
      discovered = false;
      super.startSearch( search_target, max_wait_time, man_header, keep_listening );
   }

   /**
    * Wraps at most one progress dialog that the listener shows and dismisses during a search.
    */
   public static class SearchDialog {

      private Context context;
      private ProgressDialog progressDialog;

      public SearchDialog( Context context ) {
         this.context = context;
      }

      public void dismiss() {
         if ( progressDialog != null ) {
            // The dialog is cancelled and its reference cleared. Calling dismiss when no dialog is
            // shown does nothing.
            progressDialog.cancel();
            progressDialog = null;
         }
      }

      public void show() {
         // Any existing dialog is dismissed first, so repeated show calls never stack dialogs. The
         // dialog is not cancelable, so the user cannot close it while the search is running.
         dismiss();
         progressDialog = new ProgressDialog( context, R.style.AppCompatAlertDialogStyle );
         progressDialog.setCancelable( false );
         progressDialog.setMessage( "AiSEG機器を検索中です" );
         progressDialog.show();
      }
   }

   /**
    * AisegDiscoveryからの通知を受け取るリスナーインターフェース
    */
   public interface DiscoveryListener {

      public void onFinished( boolean discovered, SearchDialog dialog );
      public void onStarted( SearchDialog dialog );
      public void onDeviceFound( AisegDiscovery disc, SearchDialog dialog, DeviceInfo dev );
   }

   /**
    * AisegDiscoveryからデバイスを見つけた時に通知するオブジェクト
    */
   public static class DeviceInfo {

      /**
       * サポート対象の機器のモデルコード
       */
      private static final Set primaryModels = Collections.unmodifiableSet( new HashSet() {
         {
            add( "MKN713" );
            add( "MKN704" );
            add( "MKN705" );
            add( "MKN716" );
         }
      } );

      /**
       * isSecondaryModel で判定される機器のモデルコード
       */
      private static final Set secondaryModels = Collections.unmodifiableSet( new HashSet() {
         {
            add( "MKN706" );
            add( "MKN707" );
            add( "MKN714" );
            add( "MKN717" );
         }
      } );

      private String uuid;
      private String location;
      private String model;

      public DeviceInfo( String uuid, String model, String location ) {
         this.uuid = uuid;
         this.model = model;
         this.location = location;
      }

      public String getLocation() {
         return location;
      }

      public String getUuid() {
         return uuid;
      }

      public boolean isSupported() {
         // Matching uses exact string equality, so "MKN713" is supported but "mkn713" is not. A
         // null model matches neither set.
         return primaryModels.contains( model ) || secondaryModels.contains( model );
      }

      public boolean isSecondaryModel() {
         return secondaryModels.contains( model );
      }
   }

   /**
    * デバイスディスクリプションを解析するクラス
    */
   static class DeviceXmlParser {

      /**
       * 解析結果
       */
      class ParseResult {

         /**
          * 機器情報
          */
         DeviceDescription device;
      }

      class DeviceDescription {

         String modelName;
         String udn;
         String modelNumber;
         String presentationUrl;
      }

      private ParseResult result = null;

      /**
       * Walks every parser event until the end of the document and fills a single
       * DeviceDescription from text found after a device element opens.
       */
      private ParseResult parseDevice( XmlPullParser parser ) throws IOException, XmlPullParserException {

         ParseResult result = new ParseResult();
         int eventType = parser.getEventType();
         String tagName = null;

         while ( eventType != XmlPullParser.END_DOCUMENT ) {
            switch ( eventType ) {
               case XmlPullParser.START_TAG:
                  // tagName holds the most recent start or end tag. Text is therefore credited to
                  // the element that was just opened, and whitespace between tags is skipped by
                  // the trim check below.
                  tagName = parser.getName();
                  if ( "device".equals( tagName ) ) {
                     // Each device start tag replaces the description. With nested device
                     // elements, the fields come from the last one opened, and values set earlier
                     // are discarded.
                     result.device = new DeviceDescription();
                  }
                  break;
               case XmlPullParser.END_TAG:
                  tagName = parser.getName();
                  break;
               case XmlPullParser.TEXT:
                  // Text that appears before any device element is ignored.
                  if ( result.device != null ) {
                     String text = parser.getText();
                     if ( text.trim().length() != 0 ) {
                        if ( "modelName".equals( tagName ) ) {
                           // The value is stored untrimmed, so surrounding whitespace inside the
                           // element is kept.
                           result.device.modelName = text;
                        } else if ( "UDN".equals( tagName ) ) {
                           result.device.udn = text;
                        } else if ( "modelNumber".equals( tagName ) ) {
                           result.device.modelNumber = text;
                        } else if ( "presentationURL".equals( tagName ) ) {
                           result.device.presentationUrl = text;
                        }
                     }
                  }
                  break;
            }
            eventType = parser.next();
         }
         return result;
      }

      public ParseResult parseStream( InputStream in ) throws IOException, XmlPullParserException {
         try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns element names as written, so they
            // must match exactly, for example "modelName" or "UDN".
            parser.setFeature( XmlPullParser.FEATURE_PROCESS_NAMESPACES, false );
            // A null encoding lets the parser detect the encoding from the XML declaration or the
            // byte stream.
            parser.setInput( in, null );
            // This moves the parser to the root start tag, so parseDevice begins on a START_TAG.
            // If the content does not start with an element, it throws.
            parser.nextTag();
            return parseDevice( parser );
         } finally {
            // The stream is closed whether parsing succeeds or throws.
            in.close();
         }
      }

      public ParseResult parseString( String xml ) throws IOException, XmlPullParserException {

         // The string is encoded as UTF-8 bytes, and parseStream leaves encoding detection to the
         // parser.
         ByteArrayInputStream bais = new ByteArrayInputStream( xml.getBytes( Charset.forName( "UTF-8" ) ) );
         return parseStream( bais );
      }
   }
}
