/*
 * Keeps one shared Hibernate SessionFactory, built from hibernate.cfg.xml with the connection URL
 * replaced by the db.URL property or a given string. The init methods build it at once, while
 * getSession builds it on first use when no init has run. Each init call replaces the shared
 * factory.
 */
package fr.brivevio.procaisse.dao.config;

import com.openbravo.pos.forms.AppLocal;
import com.openbravo.pos.forms.AppProperties;
import com.openbravo.pos.util.ProLogger;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

@SuppressWarnings("deprecation")
public class HibernateUtils {

    /**
     * Null until a build succeeds.
     */
    private static SessionFactory sessionFactory;
    private static final String DB_URL_PROPERTY = "hibernate.connection.url";
	private static final String S_DB_URL = "db.URL";

	public static void init(AppProperties props) {
		String url_string = props.getProperty(S_DB_URL);
		// A missing or empty URL leaves the factory unbuilt, so getSession later builds it itself.
		if (url_string != null && !url_string.isEmpty()) {
			configureDataSource(url_string);
		}
	}

	public static void init(String url_string) {
		if (url_string != null && !url_string.isEmpty()) {
			configureDataSource(url_string);
		}
	}

    private static void configureDataSource(String url_database) {
    	Configuration config = new Configuration();
    	// Loads hibernate.cfg.xml from the classpath.
    	config = config.configure();
		if (url_database != null && !url_database.isEmpty()) {
			config.setProperty(DB_URL_PROPERTY, url_database);
    	}
    	try {
        	sessionFactory = config.buildSessionFactory();
			ProLogger.log("Here HibernateUtils init");
    	} catch (Throwable ex) {
    		// Any build failure becomes an Error, and the previous factory, if any, stays in
    		// place.
    		throw new ExceptionInInitializerError(ex);
    	}
    }

	private static void build() {
		configureDataSource(AppLocal.db_url);
	}

	private static void setProperties(Configuration config) {

	}
    
    public static Session getSession() throws HibernateException {
    	// Built lazily from AppLocal.db_url when no init call has set it; an empty URL builds
    	// from the default hibernate.cfg.xml.
    	if(sessionFactory == null) {
    		build();
    	}
        // Opens a new Session on each call, which the caller must close.
        return sessionFactory.openSession();
    }
}
