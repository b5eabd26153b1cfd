package com.zendenia.bobjxi31;

import com.zendenia.bobjxi31.bo.TaskBobjXi31;
import com.zendenia.bobjxi31.enumeration.EnmBobjXi31Format;
import com.zendenia.bobjxi31.exceptions.BobjXi31Exception;
import com.zendenia.bobjxi31.messages.ExceptionMessagesBobjXi31;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.map.MultiKeyMap;

/**
 * Translates a document kind, its format on the server and a requested output format into the
 * integer format code used for scheduling or exporting. All tables are filled once, in the static
 * block.
 */
public class BobjXi31FormatUtil {

	/**
	 * This is -1, outside every code stored in both tables (0 to 13).
	 */
	public static final int NO_FORMAT = -1; 
	
	/**
	 * The key is (kind, format on server, schedule format) and the value is an Integer. The codes
	 * differ from the export table: a Crystal Report to PDF is 3 here but 5 for export.
	 */
	private static final MultiKeyMap bobjScheduleFormat = new MultiKeyMap();
	
	/**
	 * Export keys have the same shape. There is no entry for a native format such as WEBI or for
	 * TEXT_PAGINATED, so those lookups give NO_FORMAT.
	 */
	private static final MultiKeyMap bobjExportFormat = new MultiKeyMap();
	
	private static Map<String, EnmBobjXi31Format> validFormatOnBobj;
	
	static{
		//kind, formatOnBobj, scheduleFormat
		bobjScheduleFormat.put("Webi", EnmBobjXi31Format.WEBI, EnmBobjXi31Format.WEBI, 0); //webi
		// A document kept in its own server format maps to 0. PDF is 2 for Webi and FullClient but
		// 3 for CrystalReport.
		bobjScheduleFormat.put("Webi", EnmBobjXi31Format.WEBI, EnmBobjXi31Format.PDF, 2); //pdf
		bobjScheduleFormat.put("Webi", EnmBobjXi31Format.WEBI, EnmBobjXi31Format.EXCEL, 1); //excel
		bobjScheduleFormat.put("FullClient", EnmBobjXi31Format.DESKI, EnmBobjXi31Format.DESKI, 0); //deski
		bobjScheduleFormat.put("FullClient", EnmBobjXi31Format.DESKI, EnmBobjXi31Format.PDF, 2); //pdf
		bobjScheduleFormat.put("FullClient", EnmBobjXi31Format.DESKI, EnmBobjXi31Format.EXCEL, 1); //excel
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.CRYSTAL_REPORT, 0); //rpt
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.PDF, 3); //pdf
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.EXCEL, 1); //excel
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.EXCEL_DATA_ONLY, 9);
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.RTF, 4);
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.RTF_EDITABLE, 11);
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.TEXT_CHAR_SEPARATED, 8);
		// This shares code 8 with TEXT_CHAR_SEPARATED, so the returned code alone cannot tell the
		// two apart.
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.TEXT_CSV, 8);
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.TEXT_PAGINATED, 6); //Texto
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.TEXT_PLAIN, 5);
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.TEXT_TAB_SEPARATED, 7);
		bobjScheduleFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.XML, 13); //xml
		
		//kind, formatOnBobj, exportFormat
		bobjExportFormat.put("Webi", EnmBobjXi31Format.WEBI, EnmBobjXi31Format.PDF, 1); //pdf
		bobjExportFormat.put("Webi", EnmBobjXi31Format.WEBI, EnmBobjXi31Format.EXCEL, 2); //Excel xls
		bobjExportFormat.put("FullClient", EnmBobjXi31Format.DESKI, EnmBobjXi31Format.PDF, 1); //pdf
		bobjExportFormat.put("FullClient", EnmBobjXi31Format.DESKI, EnmBobjXi31Format.EXCEL, 2); //excel
		bobjExportFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.PDF, 5); //CrystalReport pdf
		bobjExportFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.EXCEL, 2); //excel
		bobjExportFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.EXCEL_DATA_ONLY, 6);
		bobjExportFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.RTF, 3);
		bobjExportFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.RTF_EDITABLE, 10); //Editable RTF
		bobjExportFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.TEXT_CHAR_SEPARATED, 8); //char separated text
		// This shares code 8 with TEXT_CHAR_SEPARATED.
		bobjExportFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.TEXT_CSV, 8); //comma separated text
		bobjExportFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.TEXT_PLAIN, 7); //text
		bobjExportFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.TEXT_TAB_SEPARATED, 9); //tab separated text
		bobjExportFormat.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT, EnmBobjXi31Format.XML, 11); //xml
		
		// Each kind has exactly one valid server format. Kind strings must match the table keys
		// exactly, case included.
		validFormatOnBobj = new HashMap<String, EnmBobjXi31Format>();
		validFormatOnBobj.put("Webi", EnmBobjXi31Format.WEBI);
		validFormatOnBobj.put("FullClient", EnmBobjXi31Format.DESKI);
		validFormatOnBobj.put("CrystalReport", EnmBobjXi31Format.CRYSTAL_REPORT);
	}
	
	/**
	 * An unknown kind gives null from the map, so the check fails and the exception is thrown. A
	 * null formatOnBobj throws NullPointerException instead.
	 */
	private static void validateFormatOnBobj(String kind,EnmBobjXi31Format formatOnBobj) throws BobjXi31Exception{
		
		if(!formatOnBobj.equals(validFormatOnBobj.get(kind)))
		{
			throw new BobjXi31Exception(ExceptionMessagesBobjXi31.VALIDATION_FORMAT_ON_BOBJ_INVALID+" ("+kind+"/"+formatOnBobj+")");
		}
	}
	
	
	
	/**
	 * <pre>
	 * Retorna el formato con el que se quiere guardar un documento segun su tipo
	 * incluses aqui sus formatos de visualizaciones posibles
	 * </pre>
	 * @param kind el tipo de documento en el servidor
	 * @param task la tarea con el formato en el servidor y el formato de visualizacion que tendrá el documento
	 * @return el formato con el que se guardara el documento
	 */
	public static int getBobjScheduleFormat(String kind, TaskBobjXi31 task) throws BobjXi31Exception{
		// Validation runs first, so a kind/format mismatch is reported as BobjXi31Exception with
		// both values in the message.
		validateFormatOnBobj(kind,task.getFormatOnBobj());
		// A schedule format with no entry for this kind, e.g. RTF for Webi, gives NO_FORMAT.
		Integer format = (Integer) bobjScheduleFormat.get(kind, task.getFormatOnBobj(), task.getScheduleFormat());
		return format == null ? NO_FORMAT : format;
	}
	
	/**
	 * <pre>
	 * Retorna el formato con el que se quiere exportar un documento segun su tipo
	 * </pre>
	 * @param kind el tipo de documento en el servidor
	 * @param task la tarea con el formato en el servidor
	 * @param exportFormat el formato de exportacion que tendrá el documento
	 * @return el formato con el que se exportara el documento
	 */
	public static Integer getBobjExportFormat(String kind, TaskBobjXi31 task, EnmBobjXi31Format exportFormat) throws BobjXi31Exception{
		validateFormatOnBobj(kind,task.getFormatOnBobj());
		// An absent combination gives NO_FORMAT, which callers check for.
		Integer format = (Integer) bobjExportFormat.get(kind, task.getFormatOnBobj(), exportFormat);
		return format == null ? NO_FORMAT : format;
	}
	
	/**
	 * Returns null for a kind not in the table.
	 */
	public static EnmBobjXi31Format getValidFormatOnBobj(String kind){
		return validFormatOnBobj.get(kind);
	}
}
