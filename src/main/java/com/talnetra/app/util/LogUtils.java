package com.talnetra.app.util;

import com.talnetra.app.AppConfig;

import java.text.SimpleDateFormat;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogUtils {
    private static Logger logger;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat defaultFormat = new SimpleDateFormat("");
    private static String logFileName = "Log.txt";
    private static AppCrashHandler logWriter = null;

    // Sets up log4j: log file, DEBUG root level, org.apache loggers at ERROR
    private static void configure() {
        LogConfigurator lc = new LogConfigurator();
        lc.setFileName(StorageUtils.getAppDirectory() + "youfan.log");
        lc.setRootLevel(Level.DEBUG);
        lc.setLevel("org.apache", Level.ERROR);
        lc.configure();
        logger = Logger.getLogger("YOUFAN");
    }

    public static void error(String msg) {
        if (com.talnetra.www.AppConfig.enabled) {
            if (logger == null) {
                configure();
            }
            logger.error(msg);
        }
    }

    public static void logException(Throwable e) {
        if (logger == null) {
            configure();
        }
        // Logs at debug level with the debug tag as the message and the throwable attached, so the
        // stack trace reaches the file.
        logger.debug(AppConfig.debugTag,e);
    }

	/**
	 * Joins the parts with no separator; a null part appears as the text null.
	 */
	public static void errorParts(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			builder.append(part);
		}
		if (logger == null) {
			configure();
		}
		logger.error(builder.toString());
	}

  
    public static void debug(String msg) {
        if (com.talnetra.www.AppConfig.enabled) {
            if (logger == null) {
                configure();
            }
            logger.debug(msg);
        }
    }

	public static void debugParts(String... parts) {
		if (com.talnetra.www.AppConfig.enabled) {
			StringBuilder builder = new StringBuilder();
			for (String part : parts) {
				builder.append(part);
			}
			if (logger == null) {
				configure();
			}
			logger.debug(builder.toString());
		}
	}

	public static void fatal(String msg) {
		if (logger == null) {
			configure();
		}
		logger.fatal(msg);

	}


  /**
   * Unlike debugParts, null parts are dropped rather than written as null, so callers can pass
   * optional pieces.
   */
  public static void debugSkipNulls(String... parts) {
    if (com.talnetra.www.AppConfig.enabled) {
      StringBuilder builder = new StringBuilder();
      for (String part : parts) {
        if (part != null) {
          builder.append(part);
        }
      }
      if (logger == null) {
        configure();
      }
      logger.debug(builder.toString());
    }
  }


    // 调用处使用的另一个名字
    public static void debugWithTag(String... parts) {
        // Null entries in parts are therefore written as the text null.
        debugParts(parts);
    }

}
