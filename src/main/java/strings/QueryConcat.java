/*
 * Joins five strings in argument order; a null argument appears as the text "null".
 */
package strings;

public class QueryConcat {

    public static String join(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }
}
