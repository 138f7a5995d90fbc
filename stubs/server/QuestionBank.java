// Part of the replacement server (see StubServer): reads the Mandarin module's question bank, the
// SQLite file that its text package ships (the data file's "pth" "questionBank"), through the
// SQLite JDBC driver, so that the server's pages and the audio package follow what the app itself
// reads.
package server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The rows of the question bank's tables, read afresh from the file on each call. */
final class QuestionBank {

    private final String file;

    QuestionBank(Map<String, Object> data) {
        file = String.valueOf(((Map<?, ?>) data.get("pth")).get("questionBank"));
    }

    /** The rows of the table in rowid order, each column by its name. */
    synchronized List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file);
             Statement st = db.createStatement();
             ResultSet rs = st.executeQuery("SELECT * FROM \"" + table + "\" ORDER BY rowid")) {
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnName(i), rs.getObject(i));
                }
                out.add(row);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("stub server: cannot read the question bank " + file, e);
        }
        return out;
    }
}
