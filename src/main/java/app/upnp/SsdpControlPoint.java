/*
 * Carries out SSDP discovery on two threads that share one deadline. open() sets the deadline to
 * ten seconds ahead, binds a multicast socket on port 1900, joins the group when the configured
 * host is multicast, and starts NotifyReceiver to watch for NOTIFY messages. startSearch() starts
 * SearchThread, which sends one M-SEARCH from its own socket and reads replies until the deadline
 * passes or a subclass sets deviceFound. Each received message goes to fetchDescription, which
 * downloads the LOCATION document and dispatches a JSON object with ip, response and ddd keys to
 * the single registered EventListener. open() must run before startSearch(), because the search
 * timeout is derived from endTime.
 */
package app.upnp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.util2.AppLog;

public abstract class SsdpControlPoint {

   /**
    * Each SearchThread constructor resets this flag, a subclass sets it, and the search loop reads
    * it after every response.
    */
   protected AtomicBoolean deviceFound = new AtomicBoolean( false );
   private EventListener listener = null;
   private MulticastSocket socket = null;
   private NotifyReceiver receiver = null;

   private SearchThread searcher = null;

   /**
    * The deadline in milliseconds, written only by open() and read by both threads. If startSearch
    * runs before open(), the value is 0, the computed socket timeout is negative, setSoTimeout
    * throws, and the search dispatches Error and then End.
    */
   private volatile long endTime = 0L;

   /**
    * M-SEARCH の宛先 (host:port)。設定 "hems.ssdp.address" で変更でき、既定値は SSDP のマルチキャスト
    * アドレス。このマシンを指すときは NOTIFY 受信で参加するグループがない。
    */
   static final String DEFAULT_SSDP_ADDRESS = "239.255.255.250:1900";

   static String ssdpHost() {
      String address = System.getProperty( "hems.ssdp.address", DEFAULT_SSDP_ADDRESS );
      return address.substring( 0, address.lastIndexOf( ':' ) );
   }

   static int ssdpPort() {
      String address = System.getProperty( "hems.ssdp.address", DEFAULT_SSDP_ADDRESS );
      // The port is everything after the last colon, so the default gives 1900. A non-numeric port
      // throws NumberFormatException.
      return Integer.parseInt( address.substring( address.lastIndexOf( ':' ) + 1 ) );
   }

   private void dispatch( EventType eventType, JSONObject option ) {
      // Events are dropped when no listener has been set.
      if ( listener == null ) return;
      listener.onEvent( eventType, option );
   }

   /**
    * This is synchronized with the receiver's closing block, so the two never close or clear the
    * socket at the same time.
    */
   public synchronized void stop() {
      try {
         if ( receiver != null ) {
            // stopLoop sets the flag and interrupts the thread. Closing the socket below unblocks
            // a pending receive with a SocketException, which the receiver logs before exiting.
            receiver.stopLoop();
            receiver = null;
         }
         if ( socket != null ) {
            socket.close();
            socket = null;
         }
      } catch ( Exception e ) {
         e.printStackTrace();
      }
   }

   public void open() {
      // Both the NOTIFY receiver and any later search stop at this single ten-second deadline.
      endTime = System.currentTimeMillis() + 10000L;
      AppLog.info( SsdpControlPoint.class.getSimpleName(),
            "createControlPoint: endTIme=" + endTime );
      try {
         // マルチキャストソケットを作成 (UDP)
         socket = new MulticastSocket( 1900 );
         // マルチキャストグループに参加
         InetAddress ia = InetAddress.getByName( ssdpHost() );
         if ( ia.isMulticastAddress() ) socket.joinGroup( ia );

         // The receiver copies the socket field when it is constructed, so it must be created
         // after the socket is assigned.
         receiver = new NotifyReceiver();
         receiver.start();
      } catch ( Exception e ) {
         e.printStackTrace();
         // On failure, End is dispatched, which lets a subclass stop and report completion.
         dispatch( EventType.End, null );
      }
   }

   public void fetchDescription( String addr, String res, EventType eventType ) {
      JSONObject o = new JSONObject();
      try {
         o.put( "ip", addr );
         o.put( "response", res );

         String loc = getHeaderValue( res, "LOCATION:" );
         if ( loc != null ) {
            // HTTPレスポンスの取得
            URL url = new URL( loc );
            HttpURLConnection httpURLConnection = ( HttpURLConnection ) url.openConnection();
            StringBuilder builder = new StringBuilder();
            // readLine drops line breaks, so the body is joined into one line. Bytes are decoded
            // with the platform default charset.
            try ( BufferedReader in = new BufferedReader( new InputStreamReader( httpURLConnection.getInputStream() ) ) ) {
               String inputLine = null;
               while ( ( inputLine = in.readLine() ) != null ) {
                  builder.append( inputLine );
               }
            } finally {
               httpURLConnection.disconnect();
            }
            o.put( "ddd", builder.toString() );
            // Dispatch runs synchronously on the receiving thread, so no further datagrams are
            // read until the listener returns.
            dispatch( eventType, o );
         } else {
            // The catch below turns this into an Error event whose object holds ip and response
            // but no ddd.
            throw new RuntimeException( "no location" );
         }
      } catch ( Exception e ) {
         System.out.println( e );
         dispatch( EventType.Error, o );
      }
   }

   public String getHeaderValue( String res, String headerStr ) {
      try {
         String[] headers = res.split( "\r\n" );
         for ( String s : headers ) {
            String h = s.replace( " ", "" );
            if ( h.regionMatches( true, 0, headerStr, 0, headerStr.length() ) ) {
               return h.substring( headerStr.length() ).trim();
            }
         }
      } catch ( Exception e ) {
         // A null response causes an exception here, and the method returns null.
         System.out.println( e );
      }
      return null;
   }

   public void startSearch( String search_target, String max_wait_time, String man_header, boolean keep_listening ) {
      AppLog.info( SsdpControlPoint.class.getSimpleName(), "sendMSearch: endTime=" + endTime );
      try {
         searcher = new SearchThread( search_target, max_wait_time, man_header, keep_listening );
         searcher.start();
      } catch ( Exception e ) {
         // A failure here is only logged, and no End event follows.
         e.printStackTrace();
      }
   }

   public void setListener( EventListener listener ) {
      this.listener = listener;
   }

   public interface EventListener {

      void onEvent( EventType type, JSONObject option );
   }

   public enum EventType {

      ControlPointOpen,
      ControlPointClose,
      Notify,
      Search,
      End,
      Error
   }

   public class NotifyReceiver extends Thread {

      private boolean stopped = false;
      /**
       * The outer socket is captured once at construction. Later changes to the field do not
       * affect this thread.
       */
      private final MulticastSocket sock = socket;

      public void stopLoop() {
         stopped = true;
         this.interrupt();
      }

      public NotifyReceiver() {
         super();
      }

      @Override
      public void start() {
         super.start();
      }

      @Override
      public void run() {
         byte[] buf = null;
         DatagramPacket dp = null;
         String res = null;
         // This is the first event from each receiver, and a subclass uses it to report that the
         // search has started.
         dispatch( EventType.ControlPointOpen, null );
         try {
            while ( !stopped ) {
               // The remaining time is recomputed on each pass, so each receive waits at most
               // until the shared deadline.
               int t = ( int ) ( endTime - System.currentTimeMillis() );
               if ( t <= 0 ) {
                  AppLog.info( NotifyReceiver.class.getSimpleName(), "timeout." );
                  break;
               }
               // A datagram longer than 1024 bytes is truncated to fit the buffer.
               buf = new byte[1024];
               dp = new DatagramPacket( buf, buf.length );
               sock.setSoTimeout( t );
               sock.receive( dp );
               res = new String( dp.getData(), 0, dp.getLength() );
               // Only NOTIFY announcements are handled. Other traffic on the group, such as
               // M-SEARCH requests from other hosts, is ignored.
               if ( res.startsWith( "NOTIFY * HTTP/1.1" ) ) {
                  String addr = dp.getAddress().getHostAddress();
                  fetchDescription( addr, res, EventType.Notify );
               }
            }
         } catch ( SocketTimeoutException e ) {
            AppLog.info( NotifyReceiver.class.getSimpleName(), "socket timeout." );
         } catch ( SocketException e ) {
            AppLog.info( NotifyReceiver.class.getSimpleName(), e.toString() );
         } catch ( Exception e ) {
            e.printStackTrace();
            dispatch( EventType.Error, null );
         }
         // The socket is cleared only if it is still the one this thread used, so a socket created
         // by a later open() is kept.
         synchronized ( SsdpControlPoint.this ) {
            if ( sock != null ) sock.close();
            if ( socket == sock ) socket = null;
         }
         dispatch( EventType.ControlPointClose, null );
      }
   }

   public class SearchThread extends Thread {

      // SSDP
      private String searchTarget = null;
      private String maxWait = null;
      private String manHeader = null;
      private boolean keepListening = true;

      public SearchThread( String search_target, String max_wait_time, String man_header, boolean keep_listening ) {
         super();
         // A null argument falls back to these defaults, for example MX "3" and MAN
         // "\"ssdp:discover\"".
         this.searchTarget = search_target == null ? "urn:panasonic-com:service:p60AiSegDataService:1" : search_target;
         this.maxWait = max_wait_time == null ? "3" : max_wait_time;
         this.manHeader = man_header == null ? "\"ssdp:discover\"" : man_header;
         this.keepListening = keep_listening;
         deviceFound.set( false );
      }

      @Override
      public void start() {
         super.start();
      }

      @Override
      public void run() {
         MulticastSocket socket = null;
         try {

            // マルチキャストソケットを作成 (UDP)
            socket = new MulticastSocket( null );

            // M-SEARCHメッセージの作成
            String msg = "";
            msg += "M-SEARCH * HTTP/1.1\r\n";
            msg += "ST:" + searchTarget + "\r\n";
            msg += "MX:" + maxWait + "\r\n";
            msg += "MAN:" + manHeader + "\r\n";
            msg += "HOST:" + ssdpHost() + ":" + ssdpPort() + "\r\n";
            // The empty line ends the header block of the request.
            msg += "\r\n";

            // M-SEARCHメッセージの送信(ssdp:discoverの発行)
            byte[] buf = msg.getBytes();
            DatagramPacket dp = new DatagramPacket( buf, buf.length, InetAddress.getByName( ssdpHost() ), ssdpPort() );
            // A TTL of 1 keeps the request on the local subnet.
            socket.setTimeToLive( 1 );
            socket.send( dp );

            // M-SEARCHに対するレスポンス(ssdp:discoverに対するhttpレスポンス)を受信
            buf = new byte[1024];
            dp = new DatagramPacket( buf, buf.length );
            // The timeout is computed once from the time left before the first receive.
            socket.setSoTimeout( ( int ) ( endTime - System.currentTimeMillis() ) );
            while ( System.currentTimeMillis() < endTime ) {
               try {
                  socket.receive( dp );
                  final String res = new String( dp.getData(), 0, dp.getLength() );
                  String loc = dp.getAddress().getHostAddress();
                  fetchDescription( loc, res, EventType.Search );
                  // With keepListening false, the loop ends after the first response whether or
                  // not it matched.
                  if ( !keepListening ) {
                     break;
                  }
                  if ( deviceFound.get() ) {
                     break;
                  }
               } catch ( SocketTimeoutException e ) {
                  AppLog.info( SearchThread.class.getSimpleName(), "socket timeout." );
               }
            }
         } catch ( Exception e ) {
            e.printStackTrace();
            dispatch( EventType.Error, null );
            if ( socket != null ) socket.close();
            // Error is dispatched before End, and the socket is closed between them. End leads a
            // subclass to stop the receiver.
            dispatch( EventType.End, null );
            return;
         }
         socket.close();
         // End is dispatched even when no device was found.
         dispatch( EventType.End, null );
      }
   }
}
