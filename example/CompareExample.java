import com.bo.rcomp.fc2wid.engine.FCWIDEngine;
import com.bo.rcomp.model.ro.Block;
import com.bo.rcomp.model.ro.Cell;
import com.bo.rcomp.model.ro.CellInfo;
import com.bo.rcomp.model.ro.Document;
import com.bo.rcomp.model.ro.Element;
import com.bo.rcomp.model.ro.Grid;
import com.bo.rcomp.model.ro.Row;

/**
 * Plays the engine's caller: compares a source and a target report output against a document
 * spec and prints the compared tree. Statuses: 4 same, 3 modified, 2 only in the source, 1 only
 * in the target, 0 none set.
 * <br>Arguments: document id, document spec, source output, target output.
 */
public class CompareExample {

	public static void main(String[] args) throws Exception {
		Document result = new FCWIDEngine().compare(args[0], args[2], args[1],
				args[3], null, "source", "target");
		System.out.println();
		System.out.println("== Compared tree (manual check required: "
				+ result.isManualCheckReqd() + ")");
		print(result, "");
	}

	private static void print(Element element, String indent) {
		String line = indent + element.getClass().getSimpleName() + " "
				+ element.getId() + " \""
				+ element.getValue() + "\" status " + element.getComparisonStatus();
		if (element instanceof Cell && ((Cell) element).getValue2() != null)
			line += ", target \"" + ((Cell) element).getValue2() + "\"";
		System.out.println(line);
		if (element instanceof Block) {
			Grid grid = ((Block) element).getGrid();
			for (int i = 0; i < grid.getRowSize(); i++) {
				Row row = grid.getRow(i);
				StringBuffer cells = new StringBuffer();
				for (int j = 0; j < row.getCount(); j++) {
					CellInfo cell = row.getCellInfo(j);
					cells.append(" | ").append(cell.getValue()).append(" [")
							.append(cell.getStatus());
					if (cell.getValue2() != null)
						cells.append(", target ").append(cell.getValue2());
					cells.append("]");
				}
				System.out.println(indent + "  row status " + row.getStatus() + cells);
			}
		}
		for (int i = 0; i < element.getChildCount(true); i++) {
			print(element.getChild(i, true), indent + "  ");
		}
	}
}
