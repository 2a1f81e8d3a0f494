/*
 * Checks which database URL HibernateUtils uses for its shared static session factory:
 * AppLocal.db_url, a URL string, or the db.URL property. Each test opens a session and reads the
 * connection URL back from its metadata. Later tests rely on the factory that earlier ones left
 * behind.
 */
package fr.brivevio.procaisse.dao.config;

import static org.junit.Assert.*;

import com.openbravo.pos.forms.AppLocal;
import java.lang.reflect.Field;
import java.util.Properties;
import org.hibernate.Session;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The factory is static: the getSession() tests must run first, before any init.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HibernateUtilsTest {

	/**
	 * Reports the URL the JDBC driver gives for the session's connection; try-with-resources
	 * closes the session.
	 */
	private static String url() {
		try (Session session = HibernateUtils.getSession()) {
			return session.doReturningWork(c -> c.getMetaData().getURL());
		}
	}

	@Test
	public void test0GetSessionWithoutUrlUsesDefaultConfiguration() throws Exception {
		AppLocal.db_url = null;
		assertEquals("jdbc:h2:mem:default", url());
		// Clears the private static factory by reflection, so the next getSession builds a fresh
		// one from AppLocal.db_url.
		Field factory = HibernateUtils.class.getDeclaredField("sessionFactory");
		factory.setAccessible(true);
		factory.set(null, null);
	}

	@Test
	public void test1GetSessionBuildsFromAppLocal() {
		AppLocal.db_url = "jdbc:h2:mem:local";
		try (Session session = HibernateUtils.getSession()) {
			assertEquals(1, session.createNativeQuery("select 1").getSingleResult());
		}
		assertEquals("jdbc:h2:mem:local", url());
	}

	@Test
	public void test2InitString() {
		HibernateUtils.init("jdbc:h2:mem:text");
		assertEquals("jdbc:h2:mem:text", url());
		// An empty URL keeps the existing factory, so the previous database is still reported.
		HibernateUtils.init("");
		assertEquals("jdbc:h2:mem:text", url());
	}

	@Test
	public void test3InitProperties() {
		Properties props = new Properties();
		props.setProperty("db.URL", "jdbc:h2:mem:props");
		HibernateUtils.init(props::getProperty);
		assertEquals("jdbc:h2:mem:props", url());
		// Neither a missing nor an empty db.URL replaces the factory.
		HibernateUtils.init(new Properties()::getProperty);
		props.setProperty("db.URL", "");
		HibernateUtils.init(props::getProperty);
		assertEquals("jdbc:h2:mem:props", url());
	}

	@Test
	public void test4BadUrlKeepsFactory() {
		HibernateUtils.init("jdbc:h2:mem:kept");
		try {
			// An unknown driver makes init throw, and the factory built just before must survive.
			HibernateUtils.init("jdbc:nosuch:db");
			fail();
		} catch (ExceptionInInitializerError expected) {
		}
		assertEquals("jdbc:h2:mem:kept", url());
	}
}
