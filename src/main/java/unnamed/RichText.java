/*
 * Parsed rich text: a map from class names to style strings and an ordered list of RichTextSpan
 * pieces.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class RichText {

	private Map classMap;
	private List spans;

	public Map getClassMap() {
		return classMap;
	}

	public void setClassMap(Map classMap) {
		this.classMap = classMap;
	}

	public List getSpans() {
		return spans;
	}

	public void setSpans(List spans) {
		this.spans = spans;
	}
}
